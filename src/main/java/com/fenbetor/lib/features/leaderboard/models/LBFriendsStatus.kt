/*
 * Lists the states a friends leaderboard view can be in.
 */
package com.fenbetor.lib.features.leaderboard.models

enum class LBFriendsStatus {
    PERMISSIONS,
    NO_FRIENDS,
    LOADING,
    ERROR,
    READY
}
