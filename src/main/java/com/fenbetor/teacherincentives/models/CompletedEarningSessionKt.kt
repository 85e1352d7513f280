/*
 * Derives a session's date-time range from start and end, and a duration that abs() keeps
 * non-negative even when end precedes start.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.date.ZonedDateTimeRange
import com.fenbetor.date.extensions.minus
import org.threeten.bp.Duration

val CompletedEarningSession.range: ZonedDateTimeRange
    get() = ZonedDateTimeRange(start, end)

val CompletedEarningSession.duration: Duration
    get() = (end - start).abs()
