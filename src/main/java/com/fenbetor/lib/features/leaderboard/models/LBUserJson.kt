package com.fenbetor.lib.features.leaderboard.models

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

/**
 * Fields marked Optional may be absent and become null; a missing id, name, rank or defaultSchool
 * fails parsing.
 */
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
