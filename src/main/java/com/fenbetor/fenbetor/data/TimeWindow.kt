/*
 * Declares a weekly recurring window: seven day-of-week flags, a start and end time of day, and
 * checks against a date or date-time.
 */
package com.fenbetor.fenbetor.data

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

interface TimeWindow {
    val onSunday: Boolean
    val onMonday: Boolean
    val onTuesday: Boolean
    val onWednesday: Boolean
    val onThursday: Boolean
    val onFriday: Boolean
    val onSaturday: Boolean
    fun isForDay(date: LocalDate): Boolean
    fun isForDay(date: LocalDateTime): Boolean
    val start: LocalTime
    val end: LocalTime
    /**
     * Declared as an operator so callers can write dateTime in window.
     */
    operator fun contains(date: LocalDateTime): Boolean
}
