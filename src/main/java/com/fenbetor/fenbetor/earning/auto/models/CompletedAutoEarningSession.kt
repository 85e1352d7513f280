/*
 * Immutable record of one finished auto-earning session, with its time span, start and end GPS
 * points, fence, school and points. Moshi reads and writes it through its @JsonClass adapter.
 */
package com.fenbetor.fenbetor.earning.auto.models

import com.fenbetor.date.extensions.minus
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.teacherincentives.models.CompletedEarningSession
import com.squareup.moshi.JsonClass
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class CompletedAutoEarningSession(
    override val id: String,
    override val start: ZonedDateTime,
    override val end: ZonedDateTime,
    val startLocation: GpsPoint,
    val endLocation: GpsPoint,
    val fenceId: Int,
    override val schoolId: Int,
    override val points: Double,
    val appOpen: Boolean
) : CompletedEarningSession {
    /**
     * Computed on each read and never stored, so the adapter does not write it. abs() keeps the
     * result non-negative even though the difference is taken as start minus end.
     */
    val duration: Duration get() = (start - end).abs()

    override fun requiresProgress(): Boolean = true
}
