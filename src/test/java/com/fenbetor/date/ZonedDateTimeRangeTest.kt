package com.fenbetor.date

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZonedDateTimeRangeTest {
    private val zone = ZoneId.of("UTC")
    private fun at(day: Int, hour: Int) = ZonedDateTime.of(2019, 3, day, hour, 0, 0, 0, zone)
    /**
     * Every range falls on 2019-03-01 in UTC.
     */
    private fun range(from: Int, to: Int) = ZonedDateTimeRange(at(1, from), at(1, to))

    @Test
    fun overlapIsTheLaterStartAndTheEarlierEnd() {
        assertEquals(range(11, 12), range(9, 12) overlap range(11, 14))
        assertEquals(range(10, 11), range(9, 12) overlap range(10, 11))
        // Disjoint ranges overlap as null.
        assertNull(range(9, 10) overlap range(11, 12))
    }

    @Test
    fun overlapComparesInstantsAcrossZones() {
        val other = range(11, 14).withZoneSameInstant(ZoneId.of("Asia/Jerusalem"))
        // Overlap compares instants, so a range shown in another zone still yields 11–12 UTC.
        assertEquals(range(11, 12), range(9, 12) overlap other)
    }

    @Test
    fun unionOfAListChainsTouchingRangesAndSkipsTheRest() {
        // The chain starts at the earliest start: 1–3, 2–5 and 4–6 merge into 1–6.
        assertEquals(range(1, 6), listOf(range(4, 6), range(1, 3), range(2, 5)).union())
        // 5–6 does not touch 1–3, so it is left out rather than returned.
        assertEquals(range(1, 3), listOf(range(1, 3), range(5, 6)).union())
        assertNull(emptyList<ZonedDateTimeRange>().union())
    }

    @Test
    fun splitOnDayCutsAtEachMidnight() {
        val parts = ZonedDateTimeRange(at(1, 4), at(3, 2)).splitOnDay()
        assertEquals(3, parts.size)
        assertEquals(at(1, 4), parts[0].start)
        assertEquals(at(2, 0), parts[1].start)
        assertEquals(at(3, 0), parts[2].start)
        assertEquals(at(3, 2), parts[2].end)
    }

    @Test(expected = Error::class)
    fun aReversedRangeIsRejected() {
        // A start after its end throws Error.
        range(12, 9)
    }
}
