/*
 * Carries one school row's rank, title and value as strings.
 */
package com.fenbetor.fenbetor.leaderboard.models

data class LeaderboardSchoolInfo(
        override val rank: String,
        override val title: String,
        override val value: String) : LeaderboardInfo
