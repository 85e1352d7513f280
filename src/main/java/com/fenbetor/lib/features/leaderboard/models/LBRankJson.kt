/*
 * Serializable rank entry whose three seconds-off-phone fields are optional and default to null.
 */
package com.fenbetor.lib.features.leaderboard.models

import kotlinx.serialization.Serializable

@Serializable
data class LBRankJson(
    val rank: String,
    val seconds_off_phone: Int? = null,
    val daily_seconds_off_phone: Int? = null,
    val weekly_seconds_off_phone: Int? = null
)
