/*
 * Extension helpers for threetenbp ZonedDateTime: parsing and formatting strings, epoch
 * milliseconds, durations, building ZonedDateTimeRange values, snapping to the start or end of a
 * TimeUnit, and picking the earliest or latest of several instants. Week, Month and Year in
 * startOf and endOf first move the date with a TemporalAdjuster, then call the same function again
 * with Day to set the time of day. min and max compare values through timestamp, so different
 * zones are compared as instants.
 */
package com.fenbetor.date.extensions

import com.fenbetor.date.TimeUnit
import com.fenbetor.date.ZonedDateTimeRange
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters

/**
 * With no pattern the ISO zoned format is tried first. If the ISO offset fallback also fails, its
 * parse exception is thrown to the caller.
 */
fun ZonedDateTime(date: String, pattern: String? = null): ZonedDateTime {
    val formatter =
        pattern?.let { DateTimeFormatter.ofPattern(it) } ?: DateTimeFormatter.ISO_ZONED_DATE_TIME
    // Falls back to the ISO offset format when the primary formatter cannot parse the input
    return runCatching {
        ZonedDateTime.parse(date, formatter)
    }.getOrElse {
        ZonedDateTime.parse(date, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}

fun ZonedDateTime.format(pattern: String? = null): String {
    val formatter =
        pattern?.let { DateTimeFormatter.ofPattern(it) } ?: DateTimeFormatter.ISO_ZONED_DATE_TIME
    return format(formatter)
}

/**
 * Milliseconds since the epoch; any nanoseconds below one millisecond are dropped.
 */
val ZonedDateTime.timestamp: Long
    get() = toInstant().toEpochMilli()

/**
 * Measures from the receiver to the argument, so the result is positive when the argument is
 * later; 10:00 minus 12:00 on the same day gives PT2H.
 */
operator fun ZonedDateTime.minus(date: ZonedDateTime): Duration {
    return Duration.between(this, date)
}

infix fun ZonedDateTime.rangeEnding(end: ZonedDateTime): ZonedDateTimeRange {
    return ZonedDateTimeRange(start = this, end = end)
}

infix fun ZonedDateTime.rangeStarting(start: ZonedDateTime): ZonedDateTimeRange {
    return ZonedDateTimeRange(start = start, end = this)
}

fun ZonedDateTime.startOf(timeUnit: TimeUnit): ZonedDateTime {
    return when (timeUnit) {
        // Each case rebuilds a local time and re-resolves it in the same zone, so the zone rules
        // decide the offset, for example inside a daylight-saving gap.
        TimeUnit.Second -> {
            toLocalDate()
                .atTime(hour, minute, second, 0)
                .atZone(zone)
        }
        TimeUnit.Minute -> {
            toLocalDate()
                .atTime(hour, minute, 0)
                .atZone(zone)
        }
        TimeUnit.Hour -> {
            toLocalDate()
                .atTime(hour, 0, 0)
                .atZone(zone)
        }
        TimeUnit.Day -> {
            toLocalDate()
                .atStartOfDay()
                .atZone(zone)
        }
        // Weeks start on Sunday: a Wednesday afternoon maps to the preceding Sunday at 00:00, and
        // a Sunday maps to itself.
        TimeUnit.Week -> {
            this.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).startOf(TimeUnit.Day)
        }
        TimeUnit.Month -> {
            this.with(TemporalAdjusters.firstDayOfMonth()).startOf(TimeUnit.Day)
        }
        TimeUnit.Year -> {
            this.with(TemporalAdjusters.firstDayOfYear()).startOf(TimeUnit.Day)
        }
    }
}

fun ZonedDateTime.endOf(timeUnit: TimeUnit): ZonedDateTime {
    return when (timeUnit) {
        TimeUnit.Second -> {
            toLocalDate()
                .atTime(hour, minute, second, 999_999_999)
                .atZone(zone)
        }
        // Minute, Hour and Day end with zero nanoseconds, unlike the Second case, which fills the
        // nanosecond field.
        TimeUnit.Minute -> {
            toLocalDate()
                .atTime(hour, minute, 59)
                .atZone(zone)
        }
        TimeUnit.Hour -> {
            toLocalDate()
                .atTime(hour, 59, 59)
                .atZone(zone)
        }
        TimeUnit.Day -> {
            toLocalDate()
                .atTime(23, 59, 59)
                .atZone(zone)
        }
        // Ends on Saturday, the day before the Sunday used by startOf.
        TimeUnit.Week -> {
            this
                .with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY))
                .endOf(TimeUnit.Day)
        }
        TimeUnit.Month -> {
            this
                .with(TemporalAdjusters.lastDayOfMonth())
                .endOf(TimeUnit.Day)
        }
        TimeUnit.Year -> {
            this
                .with(TemporalAdjusters.lastDayOfYear())
                .endOf(TimeUnit.Day)
        }
    }
}

fun ZonedDateTime.toDate(): LocalDate {
    return this.toLocalDate()
}

/**
 * Ties keep the earlier argument. With no arguments min stays null and the final !! throws a
 * NullPointerException; max behaves the same way.
 */
fun min(vararg dates: ZonedDateTime): ZonedDateTime {
    var min: ZonedDateTime? = null
    dates.iterator().forEach { date ->
        min = min?.let { currentMin ->
            if (currentMin.timestamp > date.timestamp) {
                date
            } else {
                currentMin
            }
        } ?: date
    }
    return min!!
}

fun max(vararg dates: ZonedDateTime): ZonedDateTime {
    var max: ZonedDateTime? = null
    dates.iterator().forEach { date ->
        max = max?.let { currentMax ->
            if (currentMax.timestamp < date.timestamp) {
                date
            } else {
                currentMax
            }
        } ?: date
    }
    return max!!
}
