/*
 * Places a weekly classroom window, made of day flags in dow and start and end times of day, onto
 * real dates in the window's own time zone. Every instant is shifted into that zone first, so the
 * date and day of week that are checked are the window's, not the caller's. currentWindow tests a
 * single instant, nextWindow steps forward one day at a time, and the overlap pair add up how much
 * time falls inside the window.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.DayOfWeek
import com.fenbetor.lib.temporal.date.LocalDate
import com.fenbetor.lib.temporal.date.TimeUnit
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeRange
import com.fenbetor.lib.temporal.date.toLocalDate
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.days
import com.fenbetor.lib.temporal.duration.seconds

// dow is a bitmask of days: Sunday is the highest bit, Saturday the lowest
val TIStaticClassRoomWindow.onSunday: Boolean
    get() = (dow and 0b01000000) != 0

val TIStaticClassRoomWindow.onMonday: Boolean
    get() = (dow and 0b00100000) != 0

val TIStaticClassRoomWindow.onTuesday: Boolean
    get() = (dow and 0b00010000) != 0

val TIStaticClassRoomWindow.onWednesday: Boolean
    get() = (dow and 0b00001000) != 0

val TIStaticClassRoomWindow.onThursday: Boolean
    get() = (dow and 0b00000100) != 0

val TIStaticClassRoomWindow.onFriday: Boolean
    get() = (dow and 0b00000010) != 0

val TIStaticClassRoomWindow.onSaturday: Boolean
    get() = (dow and 0b00000001) != 0

/**
 * Any DayOfWeek value other than the seven listed cases counts as not scheduled.
 */
fun TIStaticClassRoomWindow.isForDay(dayOfWeek: DayOfWeek): Boolean {
    return when (dayOfWeek) {
        DayOfWeek.Sunday -> onSunday
        DayOfWeek.Monday -> onMonday
        DayOfWeek.Tuesday -> onTuesday
        DayOfWeek.Wednesday -> onWednesday
        DayOfWeek.Thursday -> onThursday
        DayOfWeek.Friday -> onFriday
        DayOfWeek.Saturday -> onSaturday
        else -> false
    }
}

/**
 * The day flags are not checked here, so callers must call isForDay themselves.
 */
fun TIStaticClassRoomWindow.range(date: LocalDate): ZonedDateTimeRange {
    return ZonedDateTimeRange(
        start.atDate(date).atZone(timeZone),
        end.atDate(date).atZone(timeZone)
    )
}

fun TIStaticClassRoomWindow.currentWindow(date: ZonedDateTime): ZonedDateTimeRange? {
    // Converting matters near midnight, because a late Monday in one zone can already be Tuesday
    // in the window's zone.
    val resolvedDate = if (date.timeZone != this.timeZone) {
        date.atZoneSameTimestamp(this.timeZone)
    } else {
        date
    }
    val window = range(resolvedDate.toLocalDate())

    return if (isForDay(resolvedDate.dayOfWeek) && window.contains(resolvedDate)) {
        window
    } else {
        null
    }
}

fun TIStaticClassRoomWindow.isInWindow(date: ZonedDateTime): Boolean {
    return if (date.timeZone == timeZone) {
        currentWindow(date) != null
    } else {
        currentWindow(date.atZoneSameTimestamp(timeZone)) != null
    }
}

fun TIStaticClassRoomWindow.nextWindow(date: ZonedDateTime): ZonedDateTimeRange {
    var resolvedDate = if (date.timeZone != this.timeZone) {
        date.atZoneSameTimestamp(this.timeZone)
    } else {
        date
    }
    var window = range(resolvedDate.toLocalDateTime().toDate())

    // Stops on the first flagged day whose window starts strictly after resolvedDate. For example,
    // a Monday-only 09:00–10:00 window asked about Monday at 09:30 steps on to the next Monday.
    // dow needs at least one day bit set for the loop to end.
    while (!isForDay(resolvedDate.dayOfWeek) || window.start <= resolvedDate) {
        resolvedDate = (resolvedDate + 1.days).startOf(TimeUnit.Days)
        window = range(resolvedDate.toLocalDate())
    }

    return window
}

fun TIStaticClassRoomWindow.overlap(range: ZonedDateTimeRange): Duration {
    // This checks the start day in the range's own zone, before the list overload converts each
    // piece.
    return if (isForDay(range.start.dayOfWeek)) {
        overlap(range.splitOnDay())
    } else {
        0.seconds
    }
}

/**
 * Each piece is measured against the window on its own converted date. An empty or fully filtered
 * list gives zero seconds.
 */
fun TIStaticClassRoomWindow.overlap(ranges: List<ZonedDateTimeRange>): Duration {
    // convert ranges to this window's timezone
    return ranges
        .map { it.atZoneSameTimestamp(timeZone) }
        .filter { isForDay(it.start.dayOfWeek) }
        .map { range(it.start.toLocalDate()).overlap(it) }
        .let { if (it.isEmpty()) 0.seconds else it.reduce { acc, it -> acc + it } }
}
