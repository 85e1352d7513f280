/*
 * Wraps a ThreeTen LocalDate and exposes its fields as Long values. It parses and formats with
 * patterns that default to yyyy-MM-dd, and it does date arithmetic with Duration. Equality,
 * hashing and ordering all come from the wrapped date.
 */
package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.from
import kotlinx.serialization.Serializable
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * The string form written and read by LocalDateSerializer depends on format and the parsing
 * constructor sharing the same default pattern.
 */
@Serializable(with = LocalDateSerializer::class)
class LocalDate(internal val rawDate: org.threeten.bp.LocalDate) : Comparable<LocalDate> {
    companion object

    val dayOfWeek: DayOfWeek get() {
	    return DayOfWeek.from(rawDate.dayOfWeek)
    }

    val dayOfMonth: Long get() {
        return rawDate.dayOfMonth.toLong()
    }

    val month: Long get() {
        return rawDate.monthValue.toLong()
    }

    val year: Long get() {
        return rawDate.year.toLong()
    }

    /**
     * ThreeTen's parse throws when the text does not match the pattern.
     */
    constructor(dateString: String, format: String = "yyyy-MM-dd")
            : this(org.threeten.bp.LocalDate.parse(dateString, DateTimeFormatter.ofPattern(format))) {
    }

    fun format(format: String = "yyyy-MM-dd") : String {
        val formatter = DateTimeFormatter.ofPattern(format)
        return rawDate.format(formatter)
    }

    fun atTime(time: LocalTime) : LocalDateTime {
        return LocalDateTime(rawDate.atTime(time.rawTime))
    }

    /**
     * Only a positive day count moves the date, for example 2024-01-30 plus 3 days gives
     * 2024-02-02; a zero or negative count returns a new wrapper around the same date.
     */
    operator fun plus(duration: Duration) : LocalDate {
        return if(duration.days > 0) {
            LocalDate(rawDate.plusDays(duration.days))
        } else {
            return LocalDate(rawDate)
        }
    }

    /**
     * Like plus, a zero or negative day count leaves the date unchanged.
     */
    operator fun minus(duration: Duration) : LocalDate {
        return if(duration.days > 0) {
            LocalDate(rawDate.minusDays(duration.days))
        } else {
            return LocalDate(rawDate)
        }
    }

    /**
     * Counts whole calendar days with ChronoUnit.DAYS and returns them as the days of a Duration.
     */
    operator fun minus(date: LocalDate) : Duration {
        val days = ChronoUnit.DAYS.between(rawDate, date.rawDate)
        return Duration.from {
            it.days = days
        }
    }

    override fun compareTo(other: LocalDate): Int {
        return rawDate.compareTo(other.rawDate)
    }

    /**
     * Compares only the wrapped date, which keeps equals consistent with hashCode and compareTo.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LocalDate) return false
        return rawDate == other.rawDate
    }

    override fun hashCode(): Int {
        return rawDate.hashCode()
    }
}
