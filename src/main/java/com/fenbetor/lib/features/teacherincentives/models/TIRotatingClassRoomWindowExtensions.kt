/*
 * Maps dates onto a rotating cycle of class-room slots and answers time queries against it.
 * slotFor counts weekdays from the rotation's reference date and steps through the slots modulo
 * numSlots. range places that slot's times on a date in the window's zone, and the other queries
 * all build on range.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.DayOfWeek
import com.fenbetor.lib.temporal.date.LocalDate
import com.fenbetor.lib.temporal.date.TimeUnit
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeRange
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.date.toLocalDate
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.days
import com.fenbetor.lib.temporal.duration.seconds

/**
 * Converts the instant to the window's time zone first, so the slot lookup uses the window's own
 * local day.
 */
fun TIRotatingClassRoomWindow.isInWindow(
    date: ZonedDateTime = ZonedDateTime.now()
): Boolean = currentWindow(if(date.timeZone != timeZone)date.atZoneSameTimestamp(timeZone) else date) != null

fun TIRotatingClassRoomWindow.range(date: LocalDate): ZonedDateTimeRange = slotFor(date).let {
    ZonedDateTimeRange(
        it.start.atDate(date).atZone(timeZone),
        it.end.atDate(date).atZone(timeZone)
    )
}

/**
 * Reports the reference slot as a one-based number.
 */
fun TIRotatingClassRoomWindow.today(): Int = rotation.reference.slot + 1

fun TIRotatingClassRoomWindow.overlap(range: ZonedDateTimeRange): Duration = overlap(range.splitOnDay())

/**
 * Each piece is moved into the window's zone and clipped against that day's window; an empty list
 * yields zero seconds instead of failing in reduce.
 */
fun TIRotatingClassRoomWindow.overlap(ranges: List<ZonedDateTimeRange>): Duration = ranges.map { it.atZoneSameTimestamp(timeZone) }.map { range(it.start.toLocalDate()).overlap(it) }.let { if (it.isEmpty()) 0.seconds else it.reduce { acc, duration -> acc + duration } }


fun TIRotatingClassRoomWindow.currentWindow(
    date: ZonedDateTime
): ZonedDateTimeRange? {
    val d = if(date.timeZone != timeZone)date.atZoneSameTimestamp(timeZone) else date
    val r = range(d.toLocalDate())
    return if(r.contains(d))r else null
}

/**
 * Jumps to midnight of each following day until a window starts strictly after the instant, so a
 * window already begun is skipped.
 */
fun TIRotatingClassRoomWindow.nextWindow(date: ZonedDateTime): ZonedDateTimeRange {
    var current = date
    var currentRange = range(current.toLocalDate())

    while (currentRange.start <= current) {
        current = (current + 1.days).startOf(TimeUnit.Days)
        currentRange = range(current.toLocalDate())
    }

    return currentRange

}


fun TIRotatingClassRoomWindow.slotFor(date: LocalDate) = if(rotation.reference.date == date)rotation.slots[rotation.reference.slot]
else if(date > rotation.reference.date)slotAfter(rotation.reference.date, date)
else slotBefore(rotation.reference.date, date)

/**
 * For example, reference slot 2 with three slots and two weekdays later gives (2 + 2) % 3 = 1.
 */
private fun TIRotatingClassRoomWindow.slotAfter(reference: LocalDate, date: LocalDate) = ((reference.daysTo(date) + rotation.reference.slot) % rotation.numSlots).let {
    rotation.slots[it]
}

/**
 * For example, one weekday before reference slot 0 with three slots gives (3 - 1 + 0) % 3 = 2.
 */
private fun TIRotatingClassRoomWindow.slotBefore(reference: LocalDate, date: LocalDate) = date.daysTo(reference).let {
    (rotation.numSlots - (it % rotation.numSlots) + rotation.reference.slot) % rotation.numSlots
}.let { rotation.slots[it] }

// Counts the weekdays (Saturday and Sunday skipped) between the two dates
private fun LocalDate.daysTo(another: LocalDate): Int {
    var count = 0L

    var start = this
    var end = another

    // Both loops trim partial weeks until each end reaches a Monday, so the remaining span counts
    // five of every seven days.
    while (start.dayOfWeek != DayOfWeek.Monday && start < end) {
        if(start.dayOfWeek != DayOfWeek.Saturday && start.dayOfWeek != DayOfWeek.Sunday)count += 1
        start += 1.days
    }
    while (end.dayOfWeek != DayOfWeek.Monday && end > start) {
        if(end.dayOfWeek != DayOfWeek.Saturday && end.dayOfWeek != DayOfWeek.Sunday)count += 1
        end -= 1.days
    }

    return (count + (start - end).let { it.days - it.days / 7 * 2 }).toInt()

}
