package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.days
import com.fenbetor.lib.temporal.duration.seconds

/**
 * An immutable span between two zoned moments; construction checks order and zone, so every
 * instance keeps start <= end in a single time zone.
 */
data class ZonedDateTimeRange(
    val start: ZonedDateTime,
    val end: ZonedDateTime
) {

    init {
        // Equal start and end are allowed, giving an empty range.
        if (start > end) {
            throw Error("Range start must be before range end")
        }
        // Both ends must share a zone, so the zone-dependent operations below can use start's zone
        // for the whole range.
        if (start.timeZone != end.timeZone) {
            throw Error(
                "Range dates must be in the same timezone. " +
                        "Start is in ${start.timeZone}. " +
                        "End is in ${end.timeZone}"
            )
        }
    }

    val duration
        get() = start - end

    val timeZone
        get() = start.timeZone

    infix fun overlap(range: ZonedDateTimeRange) = intersect(range)?.duration ?: 0.seconds

    /**
     * Adds the overlap with each range; reduce throws on an empty list.
     */
    fun overlap(ranges: List<ZonedDateTimeRange>): Duration = ranges
        .map { this overlap it }
        .reduce { acc, duration -> acc + duration }

    /**
     * Joins only when an end of the other range falls inside this one, or the other range holds
     * this start; otherwise null. The result is in this range's zone.
     */
    infix fun union(range: ZonedDateTimeRange): ZonedDateTimeRange? {
        val range2 = range.atZoneSameTimestamp(timeZone)
        return if (range2.start in this || range2.end in this || this.start in range2)
            ZonedDateTimeRange(
                min(range2.start, this.start),
                max(range2.end, this.end)
            )
        else null
    }

    /**
     * Null unless an end of the other range lies inside this one, or the other range holds this start.
     */
    infix fun intersect(range: ZonedDateTimeRange): ZonedDateTimeRange? {
        val range2 = range.atZoneSameTimestamp(timeZone)
        return if (range2.start in this || range2.end in this || this.start in range2)
            ZonedDateTimeRange(
                max(range2.start, this.start),
                min(range2.end, this.end)
            )
        else null
    }

    operator fun contains(date: ZonedDateTime): Boolean {
        date.atZoneSameTimestamp(start.timeZone)
        return date in start..end
    }

    fun atZoneSameTimestamp(timeZone: TimeZone) = ZonedDateTimeRange(
        start.atZoneSameTimestamp(timeZone),
        end.atZoneSameTimestamp(timeZone)
    )

    /**
     * Splits at local-day boundaries in this range's zone, one piece per calendar day, in order.
     */
    fun splitOnDay(): List<ZonedDateTimeRange> {
        if (start.toLocalDate() == end.toLocalDate()) return listOf(this)
        val ranges = mutableListOf<ZonedDateTimeRange>()

        var _start = start

        while (_start.toLocalDate() != end.toLocalDate()) {

            // Each piece but the last runs to the end of its day; the next piece starts at the
            // following day's start.
            val _end = _start.endOf(TimeUnit.Days)
            ranges += _start.rangeEnding(_end)
            // start the next range at the beginning of the next day
            _start = _end
                .plus(1.days)
                .startOf(TimeUnit.Days)
        }

        // The final piece covers the last day up to the real end.
        ranges += _start.rangeEnding(end)

        return ranges
    }
}
