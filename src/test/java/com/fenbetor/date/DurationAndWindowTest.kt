package com.fenbetor.date

import android.app.Application
import com.fenbetor.date.extensions.asMinutes
import com.fenbetor.date.extensions.days
import com.fenbetor.date.extensions.endOf
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.ms
import com.fenbetor.date.extensions.rangeEnding
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.startOf
import com.fenbetor.date.extensions.values
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DurationAndWindowTest {
    /**
     * All dates fall in January 2020.
     */
    private fun at(day: Int, hour: Int, minute: Int = 0, second: Int = 0) =
        LocalDateTime.of(2020, 1, day, hour, minute, second)

    @Test
    fun fractionalDurationsCarryIntoTheSmallerUnits() {
        // The fraction carries down: 1.5 h is 90 min, 0.5 days is 12 h.
        assertEquals(Duration.ofMinutes(90), 1.5.hours)
        assertEquals(Duration.ofHours(12), 0.5.days)
        assertEquals(Duration.ofMillis(2250), 2.25.seconds)
        // Beyond the Int range (about 25 days of milliseconds) the fraction stays a fraction.
        assertEquals(Duration.ofMillis(3_000_000_000), 3.0e9f.ms)
        assertEquals(Duration.ofMillis(3_000_000_000), 3.0e9.ms)
    }

    @Test
    fun durationValuesKeepEachUnitBelowTheNextAndFractionsCountWholeTime() {
        // 26 h 30 min 5 s splits into 1 day, 2 h, 30 min, 5 s.
        val v = Duration.ofHours(26).plusMinutes(30).plusSeconds(5).values
        assertEquals(listOf(1L, 2L, 30L, 5L), listOf(v.days, v.hours, v.minutes, v.seconds))
        // asMinutes counts the whole duration, so 90 s is 1.5, not 1.
        assertEquals(1.5, Duration.ofSeconds(90).asMinutes, 0.0)
    }

    @Test
    fun subtractingALaterTimeGivesAPositiveDuration() {
        // The result is 2 s even though the later time is subtracted.
        assertEquals(Duration.ofSeconds(2), at(1, 0) - at(1, 0, 0, 2))
    }

    @Test
    fun weeksRunFromSundayStartToSaturdayEnd() {
        // 2020-01-08 is a Wednesday, 2020-01-05 a Sunday.
        assertEquals(at(5, 0), at(8, 15, 30) startOf TimeUnit.Week)
        // A week ends on Saturday at 23:59:59.
        assertEquals(at(11, 23, 59, 59), at(8, 15, 30) endOf TimeUnit.Week)
        // A Sunday is its own week's start.
        assertEquals(at(5, 0), at(5, 10) startOf TimeUnit.Week)
    }

    @Test
    fun aDateTimeRangeSplitsOnDaysAndHoldsBothEnds() {
        val range = at(1, 7) rangeEnding at(3, 5)
        val parts = range.splitOnDay()
        // Middle and last parts start at midnight. Every part but the last ends at 23:59:59, and
        // the last ends where the range ends.
        assertEquals(listOf(at(1, 7), at(2, 0), at(3, 0)), parts.map { it.start })
        assertEquals(listOf(at(1, 23, 59, 59), at(2, 23, 59, 59), at(3, 5)), parts.map { it.end })
        assertTrue(at(1, 7) in range && at(3, 5) in range)
        // Both ends are inclusive; one second past the end is outside.
        assertFalse(at(3, 5, 0, 1) in range)
    }

    @Test
    fun rangesThatDoNotMeetOverlapByNothing() {
        // Duration overlap of disjoint ranges is ZERO, not null.
        assertEquals(Duration.ZERO, (at(1, 9) rangeEnding at(1, 10)).overlap(at(1, 11) rangeEnding at(1, 12)))
        assertEquals(Duration.ZERO, TimeRange(at(1, 9).toLocalTime(), at(1, 10).toLocalTime())
                .overlap(TimeRange(at(1, 11).toLocalTime(), at(1, 12).toLocalTime())))
        // 9–11 and 10–12 share one hour.
        assertEquals(Duration.ofHours(1), (at(1, 9) rangeEnding at(1, 11)).overlap(at(1, 10) rangeEnding at(1, 12)))
    }

    /**
     * toTimeRange throws Error when the range covers two days.
     */
    @Test(expected = Error::class)
    fun aRangeOverTwoDaysIsNoTimeRange() {
        (at(1, 7) rangeEnding at(2, 5)).toTimeRange()
    }
}
