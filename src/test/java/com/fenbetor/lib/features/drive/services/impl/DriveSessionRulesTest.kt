package com.fenbetor.lib.features.drive.services.impl

import android.app.Application
import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.features.drive.models.DMDistractionEvent
import com.fenbetor.lib.features.drive.models.DMServiceEvent
import com.fenbetor.lib.features.drive.models.DMStartEvent
import com.fenbetor.lib.features.drive.models.DMStopEvent
import com.fenbetor.lib.features.drive.repo.DMRepository
import com.fenbetor.lib.features.drive.services.DMService
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.system.workmanager.WorkManager
import com.fenbetor.lib.temporal.AndroidTemporal
import com.fenbetor.lib.temporal.ClockDriver
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.duration.minutes
import com.fenbetor.testing.fake
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Drive rules of PPDMSessionService: a ride pays 0.1 point per minute not deducted for distractions
 * and nothing from the third distraction on, and unclaimed points are summed and claimed capped at 10.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriveSessionRulesTest {
    private fun at(time: String) = ZonedDateTime("2020-01-01 $time:00+00:00")
    private fun distraction(minutes: Int) = DMDistractionEvent(DMDistraction("Phone Unlock", emptyList(), minutes.minutes))
    private fun ride(start: String, end: String, points: Double) =
        DMCompletedSession(start, emptyList(), emptyList(), points, 0.minutes, 10.minutes, at(start), at(end), "A", "B", false)

    /**
     * Unlimited capacity lets offer take every event before the service is collecting.
     */
    private val events = Channel<DMServiceEvent>(Channel.UNLIMITED)
    /**
     * The two unclaimed rides are worth 6 and 7, so the sum of 13 is capped at 10.
     */
    private val repo = fake<DMRepository>("getUnclaimed" to { _ -> listOf(ride("08:00", "08:30", 6.0), ride("09:00", "09:30", 7.0)) })
    private val user = fake<UserInfo>()
    private val service = PPDMSessionService(repo.instance, fake<DMService>("monitorEvents" to { _ -> events }).instance,
        user.instance, fake<WorkManager>().instance)

    // Each ride reads the clock once when it starts and once when it stops.
    private val times = ConcurrentLinkedQueue(listOf("10:00", "10:30", "11:00", "11:30", "12:00", "12:30").map(::at))

    @Before
    fun clock() = AndroidTemporal.boot(object : ClockDriver {
        override fun secureZonedDateTime() = times.remove()
        override fun secureLocalDateTime() = at("13:00").toLocalDateTime()
    })

    @Test
    fun ridePaysATenthPerUndistractedMinuteAndNothingFromTheThirdDistraction() {
        service.start()
        // All three rides last 30 min. Minus 5 min leaves 25 min at 0.1 a minute, which is 2.5.
        // Three 1-min distractions leave 27 min but pay nothing. Two 20-min distractions exceed
        // the ride.
        listOf(DMStartEvent, distraction(5), DMStopEvent,
            DMStartEvent, distraction(1), distraction(1), distraction(1), DMStopEvent,
            DMStartEvent, distraction(20), distraction(20), DMStopEvent).forEach { events.offer(it) }

        // Saves may land in any order, so rides are compared by start.
        val rides = repo.await("save", 3).map { it[0] as DMCompletedSession }.sortedBy { it.start }
        assertEquals(listOf(2.5, 0.0, 0.0), rides.map { it.points })
        // Deductions beyond the ride length floor the duration at 0 rather than going negative.
        assertEquals(listOf(25.0, 27.0, 0.0), rides.map { it.duration.asMinutes })
        assertEquals(5.0, rides[0].distractedDuration.asMinutes, 0.0)
    }

    @Test
    fun unclaimedPointsAndClaimsAreCappedAtTen() = runBlocking {
        assertEquals(10.0, service.getUnclaimedPoints(), 0.0)
        service.claimPoints()
        assertEquals(listOf(listOf(10.0)), user.args("addPoints"))
        // Both rides are claimed even though only 10 of their 13 points are paid.
        assertEquals(listOf(listOf(listOf("08:00", "09:00"))), repo.args("claim"))
        // The request carries the capped total as text.
        assertEquals("10", repo.instance.getUnclaimed().toClaimRequest(user.instance).data.points)
    }
}
