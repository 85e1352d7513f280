/*
 * Wraps a ThreeTen LocalDateTime, a date and time with no zone, and exposes formatting, field
 * getters, truncation to a unit, conversion to date, time or zoned value, and Duration arithmetic.
 * Every operation reads the wrapped value and returns a new instance, so no instance changes after
 * it is built. Strings use the pattern "yyyy-MM-dd HH:mm:ss" unless a caller passes another, and
 * LocalDateTimeSerializer depends on that default both ways. Ordering goes straight to the wrapped
 * value.
 */
package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.duration.Duration
import kotlinx.serialization.Serializable
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters

/***
 * LocalDateTime, as defined by ThreeTen spec
 */
@Serializable(with = LocalDateTimeSerializer::class)
class LocalDateTime(private val rawDateTime: org.threeten.bp.LocalDateTime) : Comparable<LocalDateTime> {
    /**
     * Declared empty so extension functions such as now() can be attached to
     * LocalDateTime.Companion.
     */
    companion object;

    /***
     * Secondary Constructors
     */
    constructor(dateString: String, format: String = "yyyy-MM-dd HH:mm:ss")
            : this(org.threeten.bp.LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern(format)))

    /***
     * Utilities
     */
    fun format(format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // The pattern is compiled again on every call, and a bad pattern throws here, not at
        // construction.
        val formatter = DateTimeFormatter.ofPattern(format)
        return rawDateTime.format(formatter)
    }

    /***
     * Discrete datetime elements
     */
    val timestamp
        get() = rawDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    /**
     * Integer division drops sub-millisecond precision, so nano 123456789 gives 123.
     */
    val ms
        get() = (rawDateTime.nano / 1000000L)
    /**
     * This and the following getters widen the Int fields to Long; dayOfWeek is mapped through
     * DayOfWeek.from.
     */
    val second
        get() = rawDateTime.second.toLong()
    val minute
        get() = rawDateTime.minute.toLong()
    val hour
        get() = rawDateTime.hour.toLong()
    val dayOfWeek
        get() = DayOfWeek.from(rawDateTime.dayOfWeek)
    val dayOfMonth: Long
        get() = rawDateTime.dayOfMonth.toLong()
    val month: Long
        get() = rawDateTime.monthValue.toLong()
    val year
        get() = rawDateTime.year.toLong()

    /***
     * Truncation
     */
    fun startOf(unit: TimeUnit) : LocalDateTime {
        // Each branch rebuilds the time from the date plus the kept fields, so every field below
        // the unit becomes zero; for example, 14:37:52.5 with Hours gives 14:00:00.
        val time = when (unit) {
            // Passing 0 as the fourth argument zeroes only the nanoseconds.
            TimeUnit.Seconds -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, rawDateTime.minute, rawDateTime.second, 0)
            TimeUnit.Minutes -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, rawDateTime.minute, 0)
            TimeUnit.Hours -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, 0, 0)
            TimeUnit.Days -> rawDateTime.toLocalDate().atStartOfDay()
            // previousOrSame() keeps a Sunday in its own week, and the time of
            // day is reset to midnight.
            TimeUnit.Week -> rawDateTime.toLocalDate().with(TemporalAdjusters.previousOrSame(org.threeten.bp.DayOfWeek.SUNDAY)).atStartOfDay()
            // The date moves to the 1st and the time of day is reset to midnight.
            TimeUnit.Month -> rawDateTime.toLocalDate().with(TemporalAdjusters.firstDayOfMonth()).atStartOfDay()
            // Like Month, this resets the time of day to midnight.
            TimeUnit.Year -> rawDateTime.toLocalDate().with(TemporalAdjusters.firstDayOfYear()).atStartOfDay()
        }
        return LocalDateTime(time)
    }

    /***
     * Transformations
     */
    fun toDate() : LocalDate {
        return LocalDate(rawDateTime.toLocalDate())
    }
    fun toTime() : LocalTime {
        return LocalTime(rawDateTime.toLocalTime())
    }
    fun atZone(timeZone: TimeZone): ZonedDateTime {
        // Converts the same wall-clock reading to the given zone; a gap or overlap there is
        // resolved by ThreeTen's atZone rules.
        return ZonedDateTime(rawDateTime.atZone(timeZone.rawTimeZone))
    }

    /***
     * Math
     */
    fun plus(duration: Duration): LocalDateTime {
        return LocalDateTime(rawDateTime.plus(duration.rawDuration))
    }
    fun minus(duration: Duration): LocalDateTime {
        return LocalDateTime(rawDateTime.minus(duration.rawDuration))
    }
    fun minus(date: LocalDateTime): com.fenbetor.lib.temporal.duration.Duration {
        // Duration.between(this, date) measures from this to date, so the result is positive when
        // date is later; 10:00.minus(12:00) gives two hours.
        return com.fenbetor.lib.temporal.duration.Duration(org.threeten.bp.Duration.between(rawDateTime, date.rawDateTime))
    }

    /***
     * Comparable<>
     */
    override fun compareTo(other: LocalDateTime): Int {
        // Equal wall-clock readings compare as 0 regardless of any zone the caller has in mind.
        return rawDateTime.compareTo(other.rawDateTime)
    }
}
