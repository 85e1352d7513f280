package com.fenbetor.date

import com.fenbetor.date.extensions.days
import com.fenbetor.date.extensions.endOf
import com.fenbetor.date.extensions.max
import com.fenbetor.date.extensions.min
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.rangeEnding
import com.fenbetor.date.extensions.startOf

import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Immutable pair of instants in one zone; the init block rejects a reversed range or mixed zones
 * by throwing Error, so every instance satisfies start <= end.
 */
data class ZonedDateTimeRange(val start: ZonedDateTime, val end: ZonedDateTime) {
    init {
        // Equal start and end pass, so a zero-length range is allowed.
        if (start > end) {
            throw Error("Range start must be before range end")
        }
        // Zones are compared by ZoneId, so an offset zone and a region zone at the same offset
        // still throw.
        if (start.zone != end.zone) {
            throw Error("Range dates must be in the same timezone. Start is in ${start.zone}. End is in ${end.zone}")
        }
    }

    /**
     * Duration of this range
     */
    val duration: Duration
        get() = start - end

    /**
     * The timezone of this range
     */
    val zone: ZoneId
        get() = start.zone

    /**
     * Calculates the overlap between this range and the other provided
     *
     * @param range the range to calculate overlap with
     * @return the overlap of the two ranges. Null if there is no overlap
     */
    infix fun overlap(range: ZonedDateTimeRange): ZonedDateTimeRange? {
        return this.intersect(range)
    }

    /**
     * Calculates the union of this range between this range and the other provided
     *
     * @param range the range to calculate the union with
     * @return the union of the two ranges. Null if there is no overlap
     */
    infix fun union(range: ZonedDateTimeRange): ZonedDateTimeRange? {
        // The other range is moved into this zone first so the result's two endpoints share a zone
        // and pass the init check.
        val localRange = range.withZoneSameInstant(zone)

        // Ranges that only touch at one instant count as overlapping, since contains includes both
        // ends.
        return if (contains(localRange.start) || contains(localRange.end) || localRange.contains(start)) {
            ZonedDateTimeRange(
                min(localRange.start, start),
                max(localRange.end, end)
            )
        } else {
            null
        }
    }

    /**
     * Calculates the intersection of this range between this range and the other provided
     *
     * @param range the range to calculate overlap with
     * @return the overlap of the two ranges. Null if there is no overlap
     */
    infix fun intersect(range: ZonedDateTimeRange): ZonedDateTimeRange? {
        val localRange = range.withZoneSameInstant(zone)

        // Same test as union; the third clause catches the other range fully enclosing this one.
        return if (contains(localRange.start) || contains(localRange.end) || localRange.contains(start)) {
            // Overlap is the later start and earlier end, e.g. 9-12 with 11-14 gives 11-12.
            ZonedDateTimeRange(
                max(localRange.start, start),
                min(localRange.end, end)
            )
        } else {
            null
        }
    }

    /**
     * Converts the range into a timezone that represents the same instant with
     *      new offsets
     *
     * @param zone the zone to convert the range
     * @return the converted dates
     */
    fun withZoneSameInstant(zone: ZoneId): ZonedDateTimeRange {
        return ZonedDateTimeRange(
            start.withZoneSameInstant(zone),
            end.withZoneSameInstant(zone)
        )
    }

    /**
     * Splits range into multiple on the day boundary
     * uses endOf to retrieve end dates
     *
     * @return list of split points on the day boundary
     * @example split of "Mon March 1 04:00" to "Wed March 3 02:00" will return
     *      [ "Mon March 1 04:00" to "Mon March 1 23:59"
     *        "Tue March 2 00:00" to "Tue March 2 23:59"
     *        "Wed March 3 00:00" to "Wed March 3 02:00"
     *      ]
     */
    fun splitOnDay(): List<ZonedDateTimeRange> {
        // A range within one calendar day, judged in its own zone, comes back unchanged as a
        // single-element list.
        if (start.toLocalDate() == end.toLocalDate()) return listOf(this)
        val ranges = mutableListOf<ZonedDateTimeRange>()

        var currentStart = start
        // Dates are compared in this range's zone, so day boundaries follow its local calendar
        // rather than UTC.
        while (currentStart.toLocalDate() != end.toLocalDate()) {
            val endOfDay = currentStart.endOf(TimeUnit.Day)
            ranges.add(currentStart.rangeEnding(endOfDay))
            // Moving one day past the end of day and then to its start lands on the next midnight,
            // even when the day is not 24 hours long.
            currentStart = endOfDay.plus(1.days).startOf(TimeUnit.Day)
        }

        // The last piece always runs from the final midnight to the original end.
        ranges.add(currentStart.rangeEnding(end))

        return ranges
    }

    /**
     * Checks if range contains date
     *
     * @param date date being checked
     * @return true if contains false if not
     */
    fun contains(date: ZonedDateTime): Boolean {
        date.withZoneSameInstant(start.zone)
        // The comparison is by instant, so a date in another zone is still checked correctly.
        return date >= start && date <= end
    }
}
