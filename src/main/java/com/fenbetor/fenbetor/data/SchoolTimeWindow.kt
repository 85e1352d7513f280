/*
 * Extends the base time window with a user-facing message and a count of how many seconds of a
 * span fall inside the window, comparing times of day only.
 */
package com.fenbetor.fenbetor.data

import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class SchoolTimeWindow : BaseTimeWindow() {
    private val mMessageFormatter = DateTimeFormatter.ofPattern("h:mm a")

    fun getMessage(entity: String): String {
        // Start and end that match at minute precision are treated as a window with no earning
        // time.
        return if (start.format(mMessageFormatter) == end.format(mMessageFormatter))
            "Your $entity is blocked for today."
        else
            "You can only earn from ${start.format(mMessageFormatter)} - ${end.format(mMessageFormatter)}"
    }

    fun includedSeconds(start: LocalDateTime, end: LocalDateTime): Long {
        // Dates are dropped, so a span whose end time of day is earlier than its start, such as
        // one crossing midnight, always yields 0.
        val startTime = start.toLocalTime()
        val endTime = end.toLocalTime()
        return includedSeconds(startTime, endTime)
    }

    // Seconds of the given span that overlap this window
    private fun includedSeconds(start: LocalTime, end: LocalTime): Long {
        val windowStart = this.start
        val windowEnd = this.end

        if (!(start.isBefore(windowEnd) && end.isAfter(windowStart))) {
            return 0
        }

        // The smallest of the four differences equals min(end, windowEnd) minus max(start,
        // windowStart). For example, span 08:00-12:00 in window 09:00-17:00 gives 14400, 32400,
        // 10800 and 28800, so the result is 10800.
        return arrayOf(
                start.until(end, ChronoUnit.SECONDS),
                start.until(windowEnd, ChronoUnit.SECONDS),
                windowStart.until(end, ChronoUnit.SECONDS),
                windowStart.until(windowEnd, ChronoUnit.SECONDS)
        ).let { it.min() ?: it.first() }.coerceAtLeast(0L)

    }

    class TypeAdapter : BaseTimeWindow.TypeAdapter() {
        /**
         * Supplies a SchoolTimeWindow as the empty instance in place of another BaseTimeWindow
         * type.
         */
        override fun createEmpty(): BaseTimeWindow {
            return SchoolTimeWindow()
        }
    }
}
