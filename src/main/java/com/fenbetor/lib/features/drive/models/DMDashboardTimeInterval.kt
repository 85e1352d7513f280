/*
 * Maps each dashboard interval to a date pair counting back from a start instant, which defaults
 * to now.
 */
package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.duration.days

enum class DMDashboardTimeInterval {
    Day,
    Week,
    Month,
    Year,
    All;

    /**
     * First is start, second is earlier: Week from now yields (now, now minus 7 days).
     */
    internal fun dateRange(start: ZonedDateTime = ZonedDateTime.now()): Pair<ZonedDateTime, ZonedDateTime> {
        val end = when (this) {
            Day -> start.minus(1.days)
            Week -> start.minus(7.days)
            Month -> start.minus(31.days)
            Year -> start.minus(365.days)
            // Ignores start; fixed midnight in the current zone.
            All -> ZonedDateTime("2000-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss", TimeZone.current)
        }
        return Pair(start, end)
    }
}
