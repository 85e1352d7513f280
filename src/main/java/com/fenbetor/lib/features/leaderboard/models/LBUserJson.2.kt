/*
 * Describes a leaderboard entry decoded from the server. Its extensions turn the nullable second
 * totals into whole minutes and use 0 when a total is absent.
 */
package com.fenbetor.lib.features.leaderboard.models

import com.fenbetor.lib.temporal.duration.seconds

data class LBUserJson(
        val id: Int,
        val net_card_id: String,
        val is_enabled: String,
        val name: String,
        val email: String?,
        val pic_name: String?,
        val phone: String?,
        val authPhone: String?,
        val facebookId: String?,

        val seconds_off_phone: Int?,
        val daily_seconds_off_phone: Int?,
        val weekly_seconds_off_phone: Int?,

        val defaultSchool: LBDefaultModel,
        val isCurrentUser: Boolean?
)

/**
 * An absent total reads as 0 minutes rather than null, so callers cannot tell a missing total from
 * zero.
 */
val LBUserJson.minutesOffPhone: Int get() = seconds_off_phone?.seconds?.toMinutes?.toInt() ?: 0
val LBUserJson.dailyMinutesOffPhone: Int get() = daily_seconds_off_phone?.seconds?.toMinutes?.toInt() ?: 0
val LBUserJson.weeklyMinutesOffPhone: Int get() = weekly_seconds_off_phone?.seconds?.toMinutes?.toInt() ?: 0
