/*
 * Holds one decoded leaderboard user, plus properties that turn its optional phone-off second
 * counts into whole minutes.
 */
package com.fenbetor.lib.features.leaderboard.models

import com.fenbetor.lib.temporal.duration.seconds
import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
data class LBUserJson(
    val id: Int,
    val name: String,
    @Optional val facebookId: String? = null,
    val rank: Int,
    val defaultSchool: LBSchoolJson,
    @Optional val pic_name: String? = null,
    @Optional val daily_points: Double? = null,
    @Optional val seconds_off_phone: Int? = null,
    @Optional val daily_seconds_off_phone: Int? = null,
    @Optional val weekly_seconds_off_phone: Int? = null
)

/**
 * A missing count gives 0 instead of null, so callers always get a plain Int.
 */
val LBUserJson.minutesOffPhone: Int get() = seconds_off_phone?.seconds?.toMinutes?.toInt() ?: 0
val LBUserJson.dailyMinutesOffPhone: Int get() = daily_seconds_off_phone?.seconds?.toMinutes?.toInt() ?: 0
val LBUserJson.weeklyMinutesOffPhone: Int get() = weekly_seconds_off_phone?.seconds?.toMinutes?.toInt() ?: 0
