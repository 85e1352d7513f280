package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.duration.Duration
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.ZonedDateTime as AndroidZonedDateTime

class ZonedDate internal constructor(
    rawDate: AndroidZonedDateTime
) {

    internal val rawDate: AndroidZonedDateTime

    init {
        // Every instance is moved to midnight in its own zone, so two values built from different
        // times on the same day compare equal.
        this.rawDate = rawDate.toLocalDate().atTime(0, 0, 0).atZone(rawDate.zone)
    }

    /**
     * This will initialize as the start of the day
     * @param dateString The date. Must be in the given format (default: yyyy-MM-ddxxx[VV])
     */
    constructor(dateString: String, format: String = "yyyy-MM-ddxxx[VV]"):
            this(AndroidZonedDateTime.parse(dateString, DateTimeFormatter.ofPattern(format)))

    /**
     * This will initialize as the start of the day in the given time zone
     * @param dateString The date
     * @param format The format of the date
     * @param timeZone The time zone
     */
    constructor(dateString: String, format: String, timeZone: TimeZone): this(
            AndroidZonedDateTime.parse(
                    dateString,
                    DateTimeFormatter.ofPattern(format).withZone(timeZone.rawTimeZone)
            )
    )

    fun format(format: String = "yyyy-MM-ddxxx[VV]"): String {
        val formatter = DateTimeFormatter.ofPattern(format)
        return rawDate.format(formatter)
    }

    fun atTime(time: ZonedTime): ZonedDateTime {
        return ZonedDateTime(
                rawDate
                        .toLocalDate()
                        .atTime(time.rawTime.withZoneSameInstant(rawDate.zone).toLocalTime())
                        .atZone(rawDate.zone)
        )
    }

    fun atZoneSameTimestamp(timeZone: TimeZone): ZonedDate {
        // The result is truncated to midnight again, so the day may change, for example when
        // moving from UTC into a zone behind it.
        return ZonedDate(rawDate.withZoneSameInstant(timeZone.rawTimeZone))
    }

    val timeZone: TimeZone get() = TimeZone(rawDate.zone)

    val dayOfWeek: DayOfWeek get() = DayOfWeek.from(rawDate.dayOfWeek)

    val dayOfMonth: Long get() = rawDate.dayOfMonth.toLong()

    val month: Long get() = rawDate.monthValue.toLong()

    val year: Long get() = rawDate.year.toLong()

    operator fun plus(duration: Duration): ZonedDate {
        // Adding a duration of less than a day still lands on midnight, because the constructor
        // drops the time of day.
        return ZonedDate(rawDate + duration.rawDuration)
    }

    operator fun minus(duration: Duration): ZonedDate {
        return ZonedDate(rawDate - duration.rawDuration)
    }

    /**
     * This is negative when the given date comes earlier than this one, because the span is
     * measured from this date to the other.
     */
    operator fun minus(date: LocalDate): Duration {
        return Duration(org.threeten.bp.Duration.between(rawDate, date.rawDate.atStartOfDay(rawDate.zone)))
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ZonedDate) return false
        return rawDate == other.rawDate
    }

    override fun hashCode(): Int {
        return rawDate.hashCode()
    }

    companion object
}
