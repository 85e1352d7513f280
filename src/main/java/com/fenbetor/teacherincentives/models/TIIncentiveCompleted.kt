/*
 * Records one completed incentive: a date handled by the @UTC-qualified adapter and a duration
 * handled by the @Seconds one.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.moshi.qualifiers.Seconds
import com.fenbetor.moshi.qualifiers.UTC
import com.squareup.moshi.JsonClass
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class TIIncentiveCompleted(
    @UTC
    val date: ZonedDateTime,
    @Seconds
    val duration: Duration
)
