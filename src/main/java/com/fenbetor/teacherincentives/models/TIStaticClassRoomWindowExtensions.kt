package com.fenbetor.teacherincentives.models

import com.fenbetor.date.TimeUnit
import com.fenbetor.date.ZonedDateTimeRange
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.startOf
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

// dow is a bitmask of days: Sunday is the highest bit, Saturday the lowest
private val dayBits = listOf(
    DayOfWeek.SUNDAY to 0b01000000,
    DayOfWeek.MONDAY to 0b00100000,
    DayOfWeek.TUESDAY to 0b00010000,
    DayOfWeek.WEDNESDAY to 0b00001000,
    DayOfWeek.THURSDAY to 0b00000100,
    DayOfWeek.FRIDAY to 0b00000010,
    DayOfWeek.SATURDAY to 0b00000001
)

/**
 * dayBits lists all seven days, so first never throws.
 */
fun TIStaticClassRoomWindow.isForDay(dayOfWeek: DayOfWeek): Boolean =
    dayBits.first { it.first == dayOfWeek }.let { (dow and it.second) != 0 }

fun TIStaticClassRoomWindow.range(date: LocalDate) =
    ZonedDateTimeRange(start.atDate(date).atZone(timeZone), end.atDate(date).atZone(timeZone))

fun TIStaticClassRoomWindow.currentWindow(date: ZonedDateTime): ZonedDateTimeRange? {
    // The window's times are wall-clock times in its own zone.
    val resolvedDate = date.withZoneSameInstant(timeZone)
    val window = range(resolvedDate.toLocalDate())
    // range is built for any date, so the dow check is what keeps unflagged days out.
    return if (isForDay(resolvedDate.dayOfWeek) && window.contains(resolvedDate)) window else null
}

fun TIStaticClassRoomWindow.nextWindow(date: ZonedDateTime): ZonedDateTimeRange {
    var resolvedDate = date.withZoneSameInstant(timeZone)
    var window = range(resolvedDate.toLocalDate())
    // Loops until a day flagged in dow has a window starting strictly after the given time.
    while (!isForDay(resolvedDate.dayOfWeek) || !window.start.isAfter(date)) {
        // Restarting at midnight lets a window starting at 00:00 on a later day be found.
        resolvedDate = resolvedDate.plusDays(1).startOf(TimeUnit.Day)
        window = range(resolvedDate.toLocalDate())
    }
    return window
}

fun TIStaticClassRoomWindow.overlap(range: ZonedDateTimeRange): List<ZonedDateTimeRange?> =
    overlap(range.withZoneSameInstant(timeZone).splitOnDay())

fun TIStaticClassRoomWindow.overlap(ranges: List<ZonedDateTimeRange>): List<ZonedDateTimeRange?> =
    ranges.map { it.withZoneSameInstant(timeZone) }
        .filter { isForDay(it.start.dayOfWeek) }
        .map { range(it.start.toLocalDate()).intersect(it) }

/**
 * The window's days and times, e.g. "Mon, Wed 9:00 AM - 10:00 AM".
 */
fun TIStaticClassRoomWindow.format(): String =
    dayBits.filter { (dow and it.second) != 0 }
        .joinToString(", ") { it.first.name.take(3).toLowerCase().capitalize() } +
            " " + TIWindowSlot(start, end).formatTime()

/**
 * The slot's times, e.g. "9:00 AM - 10:00 AM".
 */
fun TIWindowSlot.formatTime(): String = "${start.format("h:mm a")} - ${end.format("h:mm a")}"
