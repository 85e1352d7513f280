/*
 * Maps calendar dates onto the slots of a rotation and turns a slot into a dated time range in the
 * window's zone. slotFor counts weekdays between the rotation's reference date and the given date
 * to pick the slot. range places that slot on the date, and overlap, currentWindow and nextWindow
 * all build on range.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.date.TimeUnit
import com.fenbetor.date.ZonedDateTimeRange
import com.fenbetor.date.extensions.startOf
import com.fenbetor.date.extensions.toDate
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

fun TIRotatingClassRoomWindow.range(date: LocalDate) =
    slotFor(date).let {
        ZonedDateTimeRange(it.start.atDate(date).atZone(timeZone), it.end.atDate(date).atZone(timeZone))
    }

fun TIRotatingClassRoomWindow.overlap(range: ZonedDateTimeRange): List<ZonedDateTimeRange?> =
    overlap(range.splitOnDay())

/**
 * Each range is moved into the window's zone first, so the date of its start picks the right day's
 * window; the result has one entry per input range, in the same order.
 */
fun TIRotatingClassRoomWindow.overlap(ranges: List<ZonedDateTimeRange>): List<ZonedDateTimeRange?> =
    ranges.map { it.withZoneSameInstant(timeZone) }
        .map {
            range(it.start.toLocalDate()).intersect(it)
        }

fun TIRotatingClassRoomWindow.slotFor(date: LocalDate) = with(rotation) {
    val referenceDate = reference.date
    when {
        referenceDate == date -> slots[reference.slot]
        date > referenceDate -> slotAfter(referenceDate, date)
        else ->  slotBefore(referenceDate, date)
    }
}

/**
 * Gives the one-based number of the reference slot, numbered the same way as formatDay, whatever
 * today's date is.
 */
fun TIRotatingClassRoomWindow.today() =
    rotation.reference.slot + 1

/**
 * The label of a slot in the rotation, e.g. "Day 1" for position 0.
 */
fun TIRotatingClassRoomWindow.formatDay(position: Int) = "Day ${position + 1}"

fun TIRotatingClassRoomWindow.currentWindow(date: ZonedDateTime): ZonedDateTimeRange? {
    val window = range(date.toDate())
    return when {
        !window.contains(date) -> null
        else -> window
    }
}

/**
 * Returns the first window that starts strictly after date, so a window already in progress at
 * date is passed over.
 */
fun TIRotatingClassRoomWindow.nextWindow(date: ZonedDateTime): ZonedDateTimeRange {
    var current = date
    var window = range(current.toDate())
    // A window starting exactly at date is skipped; each retry jumps to the start of the
    // following day.
    while (!window.start.isAfter(date)) {
        current = current.plusDays(1).startOf(TimeUnit.Day)
        window = range(current.toDate())
    }
    return window
}

// The slot advances by one for every weekday after the reference date
private fun TIRotatingClassRoomWindow.slotAfter(
    reference: LocalDate,
    date: LocalDate
): TIWindowSlot {
    val daysBetween = daysBetween(
        reference,
        date
    )
    // E.g. 3 slots, reference slot 2, date 4 weekdays later: (4 + 2) % 3 = 0.
    val slot = (daysBetween + rotation.reference.slot) % rotation.numSlots
    return rotation.slots[slot]
}

private fun TIRotatingClassRoomWindow.slotBefore(
    reference: LocalDate,
    date: LocalDate
): TIWindowSlot {
    val daysBetween = daysBetween(date, reference)
    // Adding numSlots keeps the sum non-negative before the final modulo. E.g. 3 slots, reference
    // slot 0, date 1 weekday earlier: (3 - 1 + 0) % 3 = 2.
    val slot = (rotation.numSlots - daysBetween % rotation.numSlots + rotation.reference.slot) % rotation.numSlots
    return rotation.slots[slot]
}

/**
 * Counts Monday-to-Friday days from start up to but not including end. Both ends are first walked
 * to a Monday, so the span left between them is whole weeks, each counting 5. E.g. Friday to the
 * next Monday gives 1.
 */
private fun daysBetween(start: LocalDate, end: LocalDate): Int {
    var t1 = start
    var t2 = end
    var counter = 0
    while (t1.dayOfWeek != DayOfWeek.MONDAY && t1 < t2) {
        if (t1.dayOfWeek != DayOfWeek.SATURDAY && t1.dayOfWeek != DayOfWeek.SUNDAY) counter++
        t1 = t1.plusDays(1)
    }
    while (t2.dayOfWeek != DayOfWeek.MONDAY && t2 > t1) {
        if (t2.dayOfWeek != DayOfWeek.SATURDAY && t2.dayOfWeek != DayOfWeek.SUNDAY) counter++
        t2 = t2.minusDays(1)
    }
    val inner = ChronoUnit.DAYS.between(t1, t2).toInt()
    val weeks = inner / 7
    return counter + (inner - weeks * 2)
}
