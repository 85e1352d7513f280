/*
 * A started auto-earning session, serialized by Moshi, with a helper for elapsed time.
 */
package com.fenbetor.fenbetor.earning.auto.models

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.utc
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonClass
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class AutoEarningSession(
        val id: String,
        val start: ZonedDateTime,
        val startLocation: GpsPoint,
        val fenceId: Int,
        val schoolId: Int
) {
    /**
     * Recomputed from the current UTC clock on every read; abs() keeps it non-negative even when
     * start lies ahead of now.
     */
    val duration: Duration get() =
        (start - Clock.now().utc).abs()
}
