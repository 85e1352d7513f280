package com.fenbetor.lib.temporal

import com.fenbetor.lib.temporal.date.LocalDate
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeRange
import com.fenbetor.lib.temporal.date.union
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.from
import com.fenbetor.lib.temporal.duration.hours
import com.fenbetor.lib.temporal.duration.minutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TemporalTest {
    private fun at(text: String) = ZonedDateTime("$text+00:00")

    @Test
    fun durationsAddUpFromTheBuilderAndFromDates() {
        // The -5 s leaves 89 min 55 s, which toMinutes reports as 90 and minutes as 30.
        val duration = Duration.from { it.hours = 1; it.minutes = 30; it.seconds = -5 }
        assertEquals(90, duration.toMinutes)
        assertEquals(1, duration.hours)
        assertEquals(30, duration.minutes)

        // Subtraction yields the second operand minus the first: 10:00 minus 11:30 is -90 min, and
        // Jan 5 minus Jan 1 is 4 days.
        assertEquals(-90, (at("2020-01-01 11:30:00") - at("2020-01-01 10:00:00")).toMinutes)
        assertEquals(at("2020-01-01 11:30:00"), at("2020-01-01 10:00:00") + 90.minutes)
        assertEquals(4, (LocalDate("2020-01-01") - LocalDate("2020-01-05")).days)
    }

    @Test
    fun rangesSplitOnDaysAndOverlap() {
        // 22:00 on Jan 1 to 02:00 on Jan 3 is 28 h.
        val range = ZonedDateTimeRange(at("2020-01-01 22:00:00"), at("2020-01-03 02:00:00"))
        assertEquals(28, range.duration.toHours)
        // Each day's piece ends at 23:59:59 and the next starts at 00:00:00.
        assertEquals(
            listOf(
                ZonedDateTimeRange(at("2020-01-01 22:00:00"), at("2020-01-01 23:59:59")),
                ZonedDateTimeRange(at("2020-01-02 00:00:00"), at("2020-01-02 23:59:59")),
                ZonedDateTimeRange(at("2020-01-03 00:00:00"), at("2020-01-03 02:00:00"))
            ),
            range.splitOnDay()
        )

        val morning = ZonedDateTimeRange(at("2020-01-01 10:00:00"), at("2020-01-01 12:00:00"))
        val noon = ZonedDateTimeRange(at("2020-01-01 11:00:00"), at("2020-01-01 13:00:00"))
        val evening = ZonedDateTimeRange(at("2020-01-01 18:00:00"), at("2020-01-01 19:00:00"))
        // 10–12 and 11–13 share 11–12, one hour. Disjoint ranges overlap by 0 ms, yet their
        // intersect is null.
        assertEquals(1.hours.toMs, (morning overlap noon).toMs)
        assertEquals(0L, (morning overlap evening).toMs)
        assertNull(morning intersect evening)
        // Input order does not matter: morning comes last yet supplies the start.
        assertEquals(ZonedDateTimeRange(morning.start, noon.end), listOf(noon, evening, morning).union())
    }
}
