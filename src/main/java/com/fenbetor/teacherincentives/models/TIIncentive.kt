/*
 * Holds one incentive as read from JSON: duration goes through the @Seconds-qualified adapter,
 * while expiration, limit and details may be absent.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.moshi.qualifiers.Seconds
import com.squareup.moshi.JsonClass
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class TIIncentive(
    val id: String,
    val name: String,
    @Seconds
    val duration: Duration,
    val expiration: LocalDateTime?,
    val limit: Int?,
    val details: String?
)
