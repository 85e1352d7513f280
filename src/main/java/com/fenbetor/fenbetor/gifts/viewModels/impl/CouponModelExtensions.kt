package com.fenbetor.fenbetor.gifts.viewModels.impl

import com.fenbetor.date.TimeUnit
import com.fenbetor.date.extensions.days
import com.fenbetor.date.extensions.startOf
import com.fenbetor.date.extensions.toDate
import com.fenbetor.date.extensions.toTime
import com.fenbetor.fenbetor.gifts.TimeWindowModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * A coupon with no windows counts as always available.
 */
fun CouponModel.timeWindowsContain(date: LocalDateTime): Boolean {
    if (this.windows.isEmpty()) return true

    return this.windows.any { it.isDateIncluded(date) }
}

/**
 * Searches at most seven days ahead. It returns the earliest window start strictly after the
 * given time on its own day, or the earliest window start on a later day, or throws if none is found.
 */
fun CouponModel.getNextWindowStart(date: LocalDateTime): LocalDateTime {
    var current = date
    // Go until next week
    val endTime = date.plus(7.days)

    // Example: called Monday 10:00 with only a daily 09:00 window, Monday's start is not after
    // 10:00, so Tuesday 09:00 is returned.
    while (current < endTime) {
        val windows = windowsForDay(current.toDate())

        // If there are windows that start after the current time, find the earliest
        val nextWindows = windows.filter {
            // This is a strict comparison, so a window starting exactly now is skipped in favour
            // of a later one.
            current != date || it.start > current.toTime()
        }

        // On every day but the first, the filter passes all of that day's windows, so only the
        // date of current matters there.
        if (nextWindows.isNotEmpty()) {
            val time = nextWindows.map { it.start }.sorted().first()
            return current.toDate().atTime(time)
        }

        // If there are no windows in the future, go to next day
        current = if (current.hour != 0) { // Don't jump forward if already at start of day
            current.startOf(TimeUnit.Day)
        } else {
            current
        }.plus(1.days)
    }

    // A coupon with no windows always reaches this, as does one whose bitmask matches no day.
    throw IllegalStateException("No date found")
}

private fun CouponModel.windowsForDay(day: LocalDate): List<TimeWindowModel> {
    return windows.filter{
        it.isOnDay(day)
    }
}
