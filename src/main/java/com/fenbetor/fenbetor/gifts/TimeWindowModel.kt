package com.fenbetor.fenbetor.gifts

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * A weekly time window of a coupon: [start, end) on the days of the bitmask [days] (Sunday is the
 * highest of seven bits, Saturday the lowest, as the server's "dow").
 */
data class TimeWindowModel(
        val start: LocalTime,
        val end: LocalTime,
        val days: Int
) {

    fun isOnDay(day: LocalDate): Boolean {
        val bit = when (day.dayOfWeek) {
            DayOfWeek.SUNDAY -> 0b01000000
            DayOfWeek.MONDAY -> 0b00100000
            DayOfWeek.TUESDAY -> 0b00010000
            DayOfWeek.WEDNESDAY -> 0b00001000
            DayOfWeek.THURSDAY -> 0b00000100
            DayOfWeek.FRIDAY -> 0b00000010
            else -> 0b00000001
        }
        // Example: days 0b0111110 (62) is Monday to Friday, so any Saturday or Sunday gives false.
        return (days and bit) != 0
    }

    fun isDateIncluded(date: LocalDateTime): Boolean {
        val time = date.toLocalTime()
        // Start is inclusive and end exclusive; equal start and end contain no time at all.
        if (!end.isBefore(start)) return isOnDay(date.toLocalDate()) && !time.isBefore(start) && time.isBefore(end)
        // A window that runs past midnight also holds the small hours of the day after its day.
        return (isOnDay(date.toLocalDate()) && !time.isBefore(start)) || (isOnDay(date.toLocalDate().minusDays(1)) && time.isBefore(end))
    }
}
