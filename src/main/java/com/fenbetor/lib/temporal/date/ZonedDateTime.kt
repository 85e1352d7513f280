/*
 * Wraps a threetenbp ZonedDateTime as an immutable, serializable value that exposes Long-valued
 * fields, parses and formats pattern strings, snaps to unit boundaries, converts zones and does
 * duration arithmetic. Each operation reads rawDateTime and returns a new wrapper, so instances
 * share no mutable state. Ordering, equality and hashing all go through the instant held by
 * rawDateTime.
 */
package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.duration.Duration
import kotlinx.serialization.Serializable
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters
import org.threeten.bp.DayOfWeek as AndroidDayOfWeek
import org.threeten.bp.Duration as AndroidDuration

@Serializable(with = ZonedDateTimeSerializer::class)
class ZonedDateTime(internal val rawDateTime: org.threeten.bp.ZonedDateTime)
    : Comparable<ZonedDateTime>
{
    val timeZone: TimeZone
        get() = TimeZone(rawDateTime.zone)
    val timestamp: Long
        get() = rawDateTime.toInstant().toEpochMilli()
    /**
     * Integer division truncates, so 123,999,999 nanoseconds gives 123.
     */
    val ms: Long
        get() = rawDateTime.nano.toLong() / 1000000
    val second: Long
        get() = rawDateTime.second.toLong()
    val minute: Long
        get() = rawDateTime.minute.toLong()
    val hour: Long
        get() = rawDateTime.hour.toLong()
    val dayOfWeek: DayOfWeek
        get() = DayOfWeek.from(rawDateTime.dayOfWeek)
    val dayOfMonth: Long
        get() = rawDateTime.dayOfMonth.toLong()
    val month: Long
        get() = rawDateTime.monthValue.toLong()
    val year: Long
        get() = rawDateTime.year.toLong()


    // region new
    constructor(dateString: String, format: String = "yyyy-MM-dd HH:mm:ssxxx[VV]") : this({
        // The default pattern needs an offset such as +02:00 and accepts an optional bracketed
        // region ID. Text that does not match makes parse throw DateTimeParseException.
        val formatter = DateTimeFormatter.ofPattern(format)
        org.threeten.bp.ZonedDateTime.parse(dateString, formatter)
    }())

    constructor(dateString: String, format: String, timeZone: TimeZone) : this({
        // withZone supplies the zone only when the text carries none. A zone ID parsed from the
        // text takes precedence.
        val formatter = DateTimeFormatter.ofPattern(format).withZone(timeZone.rawTimeZone)
        org.threeten.bp.ZonedDateTime.parse(dateString, formatter)
    }())
    // endregion new


    fun format(format: String = "yyyy-MM-dd HH:mm:ssxxx[VV]") : String {
        // With the default pattern, the bracketed zone ID is printed when the zone is a region, so
        // the output can be parsed again by the default constructor.
        val formatter = DateTimeFormatter.ofPattern(format)
        return rawDateTime.format(formatter)
    }

    fun toLocalDateTime() : LocalDateTime = LocalDateTime(rawDateTime.toLocalDateTime())

    fun toDate() : ZonedDate = ZonedDate(rawDateTime)

    fun toTime() : ZonedTime = ZonedTime(rawDateTime)

    /**
     * Each branch keeps the local date and zone and rebuilds only the wall-clock time. atZone then
     * resolves it, so a midnight that falls in a daylight-saving gap moves forward.
     */
    fun startOf(unit: TimeUnit) : ZonedDateTime {
        return ZonedDateTime(when(unit) {
            // Only the nanoseconds are dropped, so 10:15:30.750 becomes 10:15:30.000.
            TimeUnit.Seconds -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, rawDateTime.minute, rawDateTime.second, 0).atZone(rawDateTime.zone)
            TimeUnit.Minutes -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, rawDateTime.minute, 0).atZone(rawDateTime.zone)
            TimeUnit.Hours -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, 0, 0).atZone(rawDateTime.zone)
            TimeUnit.Days -> rawDateTime.toLocalDate().atStartOfDay().atZone(rawDateTime.zone)
            // Uses previousOrSame(), so a Sunday input stays on that day; the time is reset to
            // midnight.
            TimeUnit.Week -> rawDateTime.toLocalDate().with(TemporalAdjusters.previousOrSame(AndroidDayOfWeek.SUNDAY)).atStartOfDay().atZone(rawDateTime.zone)
            // The day changes and the time is reset to midnight.
            TimeUnit.Month -> rawDateTime.toLocalDate().with(TemporalAdjusters.firstDayOfMonth()).atStartOfDay().atZone(rawDateTime.zone)
            // 14 August at 16:20 becomes 1 January of the same year at 00:00.
            TimeUnit.Year -> rawDateTime.toLocalDate().with(TemporalAdjusters.firstDayOfYear()).atStartOfDay().atZone(rawDateTime.zone)
        })
    }

    /**
     * Minutes, Hours and Days end at whole second 59 with zero nanoseconds. Seconds, Week, Month
     * and Year end at the last nanosecond.
     */
    fun endOf(unit: TimeUnit) : ZonedDateTime {
        return ZonedDateTime(when(unit) {
            TimeUnit.Seconds -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, rawDateTime.minute, rawDateTime.second, 999999999).atZone(rawDateTime.zone)
            TimeUnit.Minutes -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, rawDateTime.minute, 59).atZone(rawDateTime.zone)
            TimeUnit.Hours -> rawDateTime.toLocalDate().atTime(rawDateTime.hour, 59, 59).atZone(rawDateTime.zone)
            TimeUnit.Days -> rawDateTime.toLocalDate().atTime(23, 59, 59).atZone(rawDateTime.zone)
            // Uses nextOrSame() to the Saturday closing the week that startOf begins on Sunday; the
            // time is set to the last nanosecond of that day.
            TimeUnit.Week -> rawDateTime.toLocalDate().with(TemporalAdjusters.nextOrSame(AndroidDayOfWeek.SATURDAY)).atTime(23, 59, 59, 999999999).atZone(rawDateTime.zone)
            // lastDayOfMonth follows the month's length, so February of a leap year ends on the
            // 29th.
            TimeUnit.Month -> rawDateTime.toLocalDate().with(TemporalAdjusters.lastDayOfMonth()).atTime(23, 59, 59, 999999999).atZone(rawDateTime.zone)
            TimeUnit.Year -> rawDateTime.toLocalDate().with(TemporalAdjusters.lastDayOfYear()).atTime(23, 59, 59, 999999999).atZone(rawDateTime.zone)
        })
    }

    /**
     * The instant, and therefore timestamp, stays the same; only the wall-clock fields change.
     */
    fun atZoneSameTimestamp(timeZone: TimeZone) : ZonedDateTime
            = ZonedDateTime(rawDateTime.withZoneSameInstant(timeZone.rawTimeZone))

    /**
     * The duration is added as exact elapsed time, so across a daylight-saving shift the hour
     * field can move by more or less than the duration.
     */
    operator fun plus(duration: Duration) : ZonedDateTime
            = ZonedDateTime(rawDateTime.plus(duration.rawDuration))

    operator fun minus(duration: Duration) : ZonedDateTime
            = ZonedDateTime(rawDateTime.minus(duration.rawDuration))

    /**
     * The result runs from this value to the argument, so for a at 10:00 and b at 12:00, a - b is
     * +2 hours.
     */
    operator fun minus(date: ZonedDateTime) : Duration
            = Duration(AndroidDuration.between(rawDateTime, date.rawDateTime))


    override operator fun compareTo(other: ZonedDateTime) : Int = rawDateTime.compareTo(other.rawDateTime)

    /**
     * compareTo compares the instant, then the local date-time, then the zone, so the same instant
     * in two zones is not equal. hashCode stays consistent because equal values share a timestamp.
     */
    override fun equals(other: Any?) : Boolean  = when(other) {
        is ZonedDateTime -> rawDateTime.compareTo(other.rawDateTime) == 0
        else -> false
    }
    override fun hashCode() : Int = timestamp.hashCode()

    // region companion
    companion object
    // endregion companion
}
