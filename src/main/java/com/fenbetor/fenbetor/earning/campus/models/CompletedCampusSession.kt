/*
 * Records a finished campus session: start and end times and locations, fence and school ids, and
 * the two kinds of points earned, exposed through CompletedEarningSession.
 */
package com.fenbetor.fenbetor.earning.campus.models

import com.fenbetor.date.extensions.minus
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.teacherincentives.models.CompletedEarningSession
import com.squareup.moshi.JsonClass
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class CompletedCampusSession(
        override val id: String,
        override val start: ZonedDateTime,
        override val end: ZonedDateTime,
        val startLocation: GpsPoint,
        val endLocation: GpsPoint,
        val fenceId: Int,
        override val schoolId: Int,
        val timePoints: Double,
        val campusPoints: Double
) : CompletedEarningSession {
    /**
     * Taking the absolute difference keeps the duration non-negative even if end precedes start.
     */
    val duration: Duration get() = (start - end).abs()

    /**
     * The total is the sum of both point kinds, so 3.5 time points plus 2.0 campus points gives
     * 5.5.
     */
    override val points: Double
        get() = timePoints + campusPoints

    override fun requiresProgress(): Boolean = false
}
