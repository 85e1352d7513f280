/*
 * Models a span between two times of day, throws if the start is later than the end, and measures
 * how two spans overlap.
 */
package com.fenbetor.date

import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.seconds
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime

/**
 * Represents a time range between two times.
 */
data class TimeRange(val start: LocalTime, val end: LocalTime) {
  init {
    // An equal start and end pass, giving a zero-length range.
    if (start > end) throw Error("Range start must be before range end")
  }

  fun overlap(range: TimeRange): Duration {
    return arrayOf(
        range.start - range.end,
        range.start - end,
        start - range.end,
        start - end
    ).min()?.takeIf { !it.isNegative } ?: 0.seconds
  }
}
