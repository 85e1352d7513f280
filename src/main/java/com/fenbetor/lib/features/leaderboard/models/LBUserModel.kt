/*
 * Holds one leaderboard row ready for display, with rank and time already formatted as strings.
 */
package com.fenbetor.lib.features.leaderboard.models

data class LBUserModel(
    val id: String,
    val rank: String,
    val name: String,
    val schoolName: String,
    val time: String,
    val timeLabel: String,
    val facebookId: String?,
    val isLoggedIn: Boolean,
    val profilePic: String?
)
