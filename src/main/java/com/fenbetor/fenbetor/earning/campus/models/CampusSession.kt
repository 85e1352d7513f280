/*
 * Describes a campus session still in progress: when and where it began, its fence and school ids,
 * and the time elapsed up to the current clock.
 */
package com.fenbetor.fenbetor.earning.campus.models

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.utc
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonClass
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class CampusSession(
        val id: String,
        val start: ZonedDateTime,
        val startLocation: GpsPoint,
        val fenceId: Int,
        val schoolId: Int
) {
    /**
     * The absolute value keeps the duration non-negative whichever way the subtraction runs.
     */
    val duration: Duration get() = (start - Clock.now().utc).abs()
}
