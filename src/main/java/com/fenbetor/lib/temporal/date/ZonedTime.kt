/*
 * Holds a time of day together with a zone by wrapping a threeten ZonedDateTime whose date is
 * always pinned to a fixed reference date. Both secondary constructors parse a string and then
 * pass through the primary one, which drops whatever date was parsed. Arithmetic therefore wraps
 * around midnight instead of moving to another day. atDate attaches this time to a calendar date
 * as that date is seen in this time's zone.
 */
package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.duration.Duration
import org.threeten.bp.format.DateTimeFormatter

// TODO: I don't think this is the pattern to use.
// For a zoned time, the date should be a single source of truth
// I don't think you would ever represent zoned time without the local date
class ZonedTime(rawTime: org.threeten.bp.ZonedDateTime) {
    companion object {
        private val refDate = LocalDate("2000-01-01").rawDate
    }
    internal val rawTime: org.threeten.bp.ZonedDateTime
    /**
     * Pinning every value to one date makes equal times compare equal and keeps results on that
     * date, so 23:00 plus two hours becomes 01:00.
     */
    init {
        // Normalize time
        this.rawTime = rawTime.toLocalTime().atDate(refDate).atZone(rawTime.zone)
    }
    constructor(
        timeString: String,
        format: String = "HH:mm:ssxxx[VV]"
    ) : this(DateTimeFormatter.ofPattern(format).let { formatter ->
        org.threeten.bp.ZonedDateTime.parse(timeString, formatter)
    })

    constructor(
        timeString: String,
        format: String,
        timeZone: TimeZone
    ) : this(DateTimeFormatter.ofPattern(format).withZone(timeZone.rawTimeZone).let { formatter ->
        org.threeten.bp.ZonedDateTime.parse(timeString, formatter)
    })

    val timeZone get() = rawTime.zone.let(::TimeZone)

    val ms get() = rawTime.nano.div(1000000L)
    val second get() = rawTime.second.toLong()
    val minute get() = rawTime.minute.toLong()
    val hour get() = rawTime.hour.toLong()

    fun format(format: String = "HH:mm:ssxxx[VV]"): String {
        val formatter = DateTimeFormatter.ofPattern(format)
        return rawTime.format(formatter)
    }

    /**
     * The date is first moved into this time's zone, so its calendar day is read as seen in that
     * zone before the time is attached.
     */
    fun atDate(date: ZonedDate): ZonedDateTime = date.rawDate
        .withZoneSameInstant(timeZone.rawTimeZone)
        .toLocalDate()
        .let(rawTime.toLocalTime()::atDate)
        .atZone(timeZone.rawTimeZone)
        .let(::ZonedDateTime)

    operator fun plus(duration: Duration) = ZonedTime(rawTime + duration.rawDuration)
    operator fun minus(duration: Duration) = ZonedTime(rawTime - duration.rawDuration)

    operator fun minus(time: ZonedTime) = org.threeten.bp.Duration
        .between(rawTime, time.rawTime)
        .let(::Duration)
}
