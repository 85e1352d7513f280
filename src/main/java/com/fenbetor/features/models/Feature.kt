/*
 * Lists the app's features as a fixed set of enum constants.
 */
package com.fenbetor.features.models

enum class Feature {
    GoalMode,
    BizCard,
    TeacherStore,
    FriendsLeaderboard,
    AutoEarning,
    MapView,
}
