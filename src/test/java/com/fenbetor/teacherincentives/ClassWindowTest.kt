package com.fenbetor.teacherincentives

import android.app.Application
import com.fenbetor.date.ZonedDateTimeRange
import com.fenbetor.lib.features.leaderboard.repo.impl.stripNumber
import com.fenbetor.teacherincentives.models.TIClassRoomWindow
import com.fenbetor.teacherincentives.models.TIRotatingClassRoomWindow
import com.fenbetor.teacherincentives.models.TIStaticClassRoomWindow
import com.fenbetor.teacherincentives.models.TIWindowReference
import com.fenbetor.teacherincentives.models.TIWindowRotation
import com.fenbetor.teacherincentives.models.TIWindowSlot
import com.fenbetor.teacherincentives.models.currentWindow
import com.fenbetor.teacherincentives.models.nextWindow
import com.fenbetor.teacherincentives.models.overlap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassWindowTest {
    private val utc = ZoneOffset.UTC
    // 2020-01-06 is a Monday
    private fun at(day: Int, hour: Int, minute: Int = 0) = ZonedDateTime.of(2020, 1, day, hour, minute, 0, 0, utc)
    private fun range(day: Int, h1: Int, m1: Int, h2: Int, m2: Int) = ZonedDateTimeRange(at(day, h1, m1), at(day, h2, m2))

    /**
     * The constructor takes end before start.
     */
    private val mondayNine = TIStaticClassRoomWindow(0b00100000, LocalTime.of(10, 0), LocalTime.of(9, 0), utc)
    /**
     * The reference is Monday 2020-01-06 at slot 0 (9–10); slot 1 is 13–14.
     */
    private val twoSlots = TIRotatingClassRoomWindow(
        TIWindowRotation(2, TIWindowReference(LocalDate.of(2020, 1, 6), 0),
            listOf(TIWindowSlot(LocalTime.of(9, 0), LocalTime.of(10, 0)), TIWindowSlot(LocalTime.of(13, 0), LocalTime.of(14, 0))),
            "rotating"),
        utc)

    @Test
    fun staticWindowIsCurrentOnlyOnItsDayAndNextSkipsAWindowAlreadyStarted() {
        assertEquals(range(6, 9, 0, 10, 0), mondayNine.currentWindow(at(6, 9, 30)))
        assertNull(mondayNine.currentWindow(at(6, 10, 30)))
        assertNull(mondayNine.currentWindow(at(7, 9, 30)))
        // A window already started is not next, so the answer is the following Monday.
        assertEquals(range(13, 9, 0, 10, 0), mondayNine.nextWindow(at(6, 9, 30)))
        val mondayMidnight = TIStaticClassRoomWindow(mondayNine.dow, LocalTime.of(1, 0), LocalTime.MIDNIGHT, utc)
        // A midnight start is reached because each retry begins at 00:00.
        assertEquals(range(13, 0, 0, 1, 0), mondayMidnight.nextWindow(at(6, 9, 30)))
    }

    @Test
    fun rotatingWindowAdvancesOneSlotPerWeekdayAndSkipsWeekends() {
        // Tuesday is one weekday on, so slot 1 (13–14) applies.
        assertEquals(range(7, 13, 0, 14, 0), twoSlots.currentWindow(at(7, 13, 30)))
        // 9:30 falls outside Tuesday's slot.
        assertNull(twoSlots.currentWindow(at(7, 9, 30)))
        // Wednesday is two weekdays on, back to slot 0.
        assertEquals(range(8, 9, 0, 10, 0), twoSlots.nextWindow(at(7, 14, 30)))
        // Weekend days keep Friday's slot (4 weekdays on: slot 0); the next Monday is the 5th (slot 1)
        assertEquals(range(11, 9, 0, 10, 0), twoSlots.nextWindow(at(10, 9, 30)))
        assertEquals(range(13, 13, 0, 14, 0), twoSlots.currentWindow(at(13, 13, 30)))
        // With one slot, every day has the same window; from Tuesday 9:30 the next is Wednesday
        // 00:00.
        val midnightSlot = TIRotatingClassRoomWindow(twoSlots.rotation.copy(numSlots = 1,
            slots = listOf(TIWindowSlot(LocalTime.MIDNIGHT, LocalTime.of(1, 0)))), utc)
        assertEquals(range(8, 0, 0, 1, 0), midnightSlot.nextWindow(at(7, 9, 30)))
    }

    @Test
    fun sessionOverlapIsCutToEachDaysWindow() {
        // All three day fields are set, so this window is static.
        val static = TIClassRoomWindow(mondayNine.dow, mondayNine.end, mondayNine.start, null, utc)
        assertEquals(listOf(range(6, 9, 30, 10, 0)), static.overlap(ZonedDateTimeRange(at(6, 9, 30), at(6, 11, 0))))
        // from Sunday night, when the class has no window, into Monday's window
        assertEquals(listOf(range(6, 9, 0, 9, 30)), static.overlap(ZonedDateTimeRange(at(5, 23, 0), at(6, 9, 30))))
        // Null day fields make this window rotating.
        val rotating = TIClassRoomWindow(null, null, null, twoSlots.rotation, utc)
        // Tuesday's 13–14 slot lies wholly inside the session; Wednesday's 9–10 slot is cut at
        // 9:30.
        assertEquals(listOf(range(7, 13, 0, 14, 0), range(8, 9, 0, 9, 30)),
            rotating.overlap(ZonedDateTimeRange(at(7, 12, 0), at(8, 9, 30))))
    }

    @Test
    fun friendsNumbersKeepDigitsAndDropTheCountryCodeOfElevenDigits() {
        // Punctuation goes, and the leading 1 of an 11-digit number is dropped.
        assertEquals("5551234567", "+1 (555) 123-4567".stripNumber())
        assertEquals("5551234567", "555.123.4567".stripNumber())
    }
}
