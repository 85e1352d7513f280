package com.fenbetor.date

import com.fenbetor.date.extensions.days
import com.fenbetor.date.extensions.endOf
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.rangeEnding
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.startOf
import com.fenbetor.date.extensions.toDate
import com.fenbetor.date.extensions.toTime
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * Represents a range between two date-times.
 */
class DateTimeRange(val start: LocalDateTime, val end: LocalDateTime) {

  /**
   * Equal start and end pass, so a zero-length range is valid.
   */
  init {
    if (start > end) throw Error("Range start must be before range end")
  }

  /**
   * Returns whether [date] is contained within this [DateTimeRange]
   */
  operator fun contains(date: LocalDateTime): Boolean {
    // Both ends are inclusive, so the exact start and end instants count as contained.
    return date >= start && date <= end
  }

  /**
   * Returns a new list of [DateTimeRange]s that are split on day boundaries.
   * If the start and end happen to be on the same day, the resulting list will contain only one element.
   * E.g., for an input of 1/1/20 7:00 - 1/3/20 5:00, the returned range will have:
   * 1) 1/1/20 7:00 - 1/1/20 23:59:59
   * 2) 1/2/20 0:00 - 1/2/20 23:59:59
   * 3) 1/3/20 0:00 - 1/3/20 5:00
   */
  fun splitOnDay(): List<DateTimeRange> {
    if (start.toDate() == end.toDate()) return listOf(this)

    val result = mutableListOf<DateTimeRange>()
    var currentStart = start

    // Each pass closes the current day at its last moment, then moves to the start of the next
    // day. The final partial day is left for after the loop.
    while (currentStart.toDate() != end.toDate()) {
      val dateEnd = currentStart.endOf(TimeUnit.Day)
      result.add(currentStart.rangeEnding(dateEnd))
      // Adding one day to the day's end and then taking the start of that day gives midnight of
      // the following date.
      currentStart = (dateEnd + 1.days).startOf(TimeUnit.Day)
    }

    result.add(currentStart.rangeEnding(end))

    return result
  }

  /**
   * Converts this [DateTimeRange] into a [TimeRange].
   * Throws if the start and end are not on the same day.
   */
  fun toTimeRange(): TimeRange {
    // A TimeRange has no date, so two different days cannot be kept apart in it.
    if (start.toDate() != end.toDate()) throw Error("Cannot convert date range to time range if dates are on different days")
    return TimeRange(start.toTime(), end.toTime())
  }

  /**
   * Converts this [DateTimeRange] into a [ZonedDateTimeRange] in the given [zone].
   */
  fun inZone(zone: ZoneId): ZonedDateTimeRange {
    val start = start.atZone(zone)
    val end = end.atZone(zone)
    return ZonedDateTimeRange(start, end)
  }

  /**
   * Returns the smallest of the four endpoint differences, or zero seconds when the ranges do not
   * meet.
   */
  fun overlap(range: DateTimeRange): Duration {
    return arrayOf(
        range.start - range.end,
        range.start - end,
        start - range.end,
        start - end
    ).min()?.takeIf { !it.isNegative } ?: 0.seconds
  }

}
