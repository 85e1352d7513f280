/*
 * Maps the leaderboard time-interval strings "daily", "weekly" and "all-time" to enum constants,
 * and back through each constant's value.
 */
package com.fenbetor.lib.features.leaderboard.models

enum class LBTimeInterval(val value: String) {
    DAILY("daily"),
    WEEKLY("weekly"),
    ALL_TIME("all-time");

    companion object {
        // Unknown values fall back to DAILY
        fun fromValue(value: String): LBTimeInterval {
            // Matching is exact and case-sensitive, so "Weekly" also yields DAILY.
            return when (value) {
                DAILY.value -> DAILY
                WEEKLY.value -> WEEKLY
                ALL_TIME.value -> ALL_TIME
                else -> DAILY
            }
        }
    }
}
