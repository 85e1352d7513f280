/*
 * Carries one user row's rank, title, value and subtitle strings, plus a nullable facebookId.
 */
package com.fenbetor.fenbetor.leaderboard.models

data class LeaderboardUserInfo(
        override val rank: String,
        val facebookId: String?,
        override val title: String,
        override val value: String,
        val subTitle: String) : LeaderboardInfo
