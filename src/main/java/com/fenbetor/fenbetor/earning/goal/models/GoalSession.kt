/*
 * In-progress goal session whose duration is measured live against the current UTC clock.
 */
package com.fenbetor.fenbetor.earning.goal.models

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.utc
import com.fenbetor.fenbetor.services.gps.GpsPoint
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

data class GoalSession(
        val id                : String,
        val points            : Double,
        val start             : ZonedDateTime,
        val goalDuration      : Duration,
        val startLocation     : GpsPoint,
        val schoolId          : Int?,
        val schoolName        : String?
) {

    /**
     * Recomputed on every read, so it grows while the session runs; abs keeps it non-negative
     * whatever sign minus yields.
     */
    val duration: Duration
        get() = (start - Clock.now().utc).abs()
}
