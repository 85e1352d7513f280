package com.fenbetor.date.extensions

import com.fenbetor.date.DateTimeRange
import com.fenbetor.date.TimeUnit
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters

/**
 * Create LocalDateTime from string and pattern
 */
fun LocalDateTime(date: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): LocalDateTime {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return LocalDateTime.parse(date, formatter)
}

/**
 * Get day of month from LocalDateTime
 */
val LocalDateTime.day: Int
    get() = dayOfMonth

/**
 * Get timestamp from LocalDateTime
 */
val LocalDateTime.timestamp: Long
    get() = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

/**
 * Get UTC ZonedDateTime from LocalDateTime
 */
val LocalDateTime.utc: ZonedDateTime
    get() = atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"))

/**
 * Format LocalDateTime to string
 */
fun LocalDateTime.format(format: String = "yyyy-MM-dd HH:mm:ss", zoneId: ZoneId? = null): String {
    return format(
        if (zoneId != null)
            DateTimeFormatter.ofPattern(format).withZone(zoneId)
        else
            DateTimeFormatter.ofPattern(format)
    )
}

/**
 * Convert LocalDateTime to LocalDate
 */
fun LocalDateTime.toDate(): LocalDate {
    return toLocalDate()
}

/**
 * Convert LocalDateTime to LocalTime
 */
fun LocalDateTime.toTime(): LocalTime {
    return toLocalTime()
}


/**
 * Get difference from LocalDateTime
 * ```
 *  val diff = LocalDateTime("2020-02-18 00:00:00") - LocalDateTime("2020-02-18 00:00:02")
 *  println("Time between: ${diff.abs().seconds} secs")
 * ```
 */
operator fun LocalDateTime.minus(date: LocalDateTime): Duration {
    // Result is date minus this, so an earlier receiver gives a positive Duration; the example
    // yields minus two seconds.
    return Duration.between(this, date)
}

/**
 * Get the start of the specified time unit containing this LocalDateTime
 */
infix fun LocalDateTime.startOf(timeUnit: TimeUnit): LocalDateTime {
    return when (timeUnit) {
        TimeUnit.Second -> toLocalDate().atTime(hour, minute, second, 0)
        TimeUnit.Minute -> toLocalDate().atTime(hour, minute, 0)
        TimeUnit.Hour -> toLocalDate().atTime(hour, 0, 0)
        TimeUnit.Day -> toLocalDate().atStartOfDay()
        // Weeks start on Sunday: a Wednesday maps back to the preceding Sunday, a Sunday to
        // itself.
        TimeUnit.Week -> with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)) startOf TimeUnit.Day
        TimeUnit.Month -> with(TemporalAdjusters.firstDayOfMonth()) startOf TimeUnit.Day
        TimeUnit.Year -> with(TemporalAdjusters.firstDayOfYear()) startOf TimeUnit.Day
    }
}

/**
 * Get the end of the specified time unit containing this LocalDateTime
 */
infix fun LocalDateTime.endOf(timeUnit: TimeUnit): LocalDateTime {
    return when (timeUnit) {
        // Nine nines keeps the whole last second, so Second is the only end that includes
        // sub-second values.
        TimeUnit.Second -> toLocalDate().atTime(hour, minute, second, 999999999)
        // Nanoseconds are zero from here down, so times like 23:59:59.5 fall after endOf Day.
        TimeUnit.Minute -> toLocalDate().atTime(hour, minute, 59)
        TimeUnit.Hour -> toLocalDate().atTime(hour, 59,59)
        TimeUnit.Day -> toLocalDate().atTime(23, 59, 59)
        // Saturday ends the week to match the Sunday start used by startOf.
        TimeUnit.Week -> with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY)) endOf TimeUnit.Day
        TimeUnit.Month -> with(TemporalAdjusters.lastDayOfMonth()) endOf TimeUnit.Day
        TimeUnit.Year -> with(TemporalAdjusters.lastDayOfYear()) endOf TimeUnit.Day
    }
}

/**
 * Creates a DateTimeRange to a specified date
 */
infix fun LocalDateTime.rangeEnding(end: LocalDateTime): DateTimeRange {
    // The receiver is the start here and the argument the start in rangeStarting; no ordering is
    // checked.
    return DateTimeRange(this, end)
}

/**
 * Creates a DateTimeRange from a specified date
 */
infix fun LocalDateTime.rangeStarting(start: LocalDateTime): DateTimeRange {
    return DateTimeRange(start, this)
}
