package com.fenbetor.lib.features.drive.services.impl.distractions

import android.app.Application
import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.call.CallService
import com.fenbetor.lib.system.call.models.CallEvent
import com.fenbetor.lib.system.call.models.CallEventType
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.lock.LockTracker
import com.fenbetor.lib.system.lock.models.LockStatus
import com.fenbetor.lib.temporal.AndroidTemporal
import com.fenbetor.lib.temporal.ClockDriver
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.duration.seconds
import com.fenbetor.testing.fake
import com.fenbetor.testing.waitUntil
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Drive distraction rules: an unlock after the first lock status costs 90 s and counts at most once a
 * minute; a phone call, in each drive, costs half the time between its first and last location.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriveDistractionRulesTest {
    private fun at(time: String) = ZonedDateTime("2020-01-01 $time+00:00")
    private fun location(time: String) = Location(40.0, -111.0, false, 20f, at(time))
    /**
     * Distractions are added from the services' coroutines while the test thread reads the list.
     */
    private val found = CopyOnWriteArrayList<DMDistraction>()

    @Test
    fun unlocksAfterTheFirstStatusCostNinetySecondsAtMostOncePerMinute() {
        // Each unlock that reaches the once-a-minute check reads the clock, 30 s later every time.
        val reads = AtomicLong()
        AndroidTemporal.boot(object : ClockDriver {
            // Read n returns 10:00:00 plus 30·n s.
            override fun secureZonedDateTime() = at("10:00:00") + (30 * reads.getAndIncrement()).toInt().seconds
            override fun secureLocalDateTime() = throw UnsupportedOperationException()
        })
        val statuses = Channel<LockStatus>(Channel.UNLIMITED)
        val unlocks = UnlockDMDistractionService(fake<LockTracker>("listenToLockStatus" to { _ -> statuses }).instance)
        unlocks.onLocation(location("10:00:00"))
        unlocks.start { found.add(it) }
        // The first Unlocked is the first status and costs nothing. With checks 30 s apart, only
        // two of the later unlocks are a minute past the last one counted.
        listOf(LockStatus.Unlocked, LockStatus.Unlocked, LockStatus.Locked,
            LockStatus.Unlocked, LockStatus.Unlocked, LockStatus.Unlocked).forEach { statuses.offer(it) }

        waitUntil { found.size >= 2 }
        // The extra wait gives a wrongly counted third unlock time to show up before the exact
        // assert.
        Thread.sleep(300)
        assertEquals(listOf(90_000L, 90_000L), found.map { it.deduction.toMs })
    }

    @Test
    fun eachDrivesCallCostsHalfTheTimeBetweenItsFirstAndLastLocation() {
        // The fake's listen reads this var at call time, so reassigning it hands each drive's
        // start a fresh channel.
        var events = Channel<CallEvent>(Channel.UNLIMITED)
        val calls = CallDMDistractionService(fake<CallService>("listen" to { _ -> events }).instance)
        // Two drives in a row, each with a call; each drive listens to the calls afresh
        repeat(2) { drive ->
            events = Channel(Channel.UNLIMITED)
            calls.onLocation(location("10:00:00"))
            calls.start { found.add(it) }
            events.offer(CallEvent(CallEventType.Started, at("10:00:00")))
            // The call collects the latest location when it starts, then each new one.
            Thread.sleep(300)
            calls.onLocation(location("10:04:00"))
            Thread.sleep(300)
            events.offer(CallEvent(CallEventType.Ended, at("10:04:00")))
            // found keeps both drives' distractions, so this waits for one more than the drive's
            // index.
            waitUntil { found.size > drive }
            calls.stop()
        }
        // Each drive spans 10:00 to 10:04, half of which is 120 000 ms. The second value shows no
        // locations were carried over from the first drive.
        assertEquals(listOf(120_000L, 120_000L), found.map { it.deduction.toMs })
    }
}
