/*
 * Defines the rank, title and value text that leaderboard row types share.
 */
package com.fenbetor.fenbetor.leaderboard.models

interface LeaderboardInfo {
    val rank: String
    val value: String
    val title: String
}
