package com.fenbetor.fenbetor.earning.campus.impl

import android.app.Application
import android.app.Notification
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.minutes
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.utc
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.debug.PPDebug
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.CampusRepository
import com.fenbetor.fenbetor.earning.campus.models.CampusSession
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.ServiceBindingHelper
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.teacherincentives.TIManager
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.fake
import com.fenbetor.testing.waitUntil
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.Duration

/**
 * Campus session limits of PPCampusManager: under 30 s a session counts only when ended by locking,
 * over 12 h it is dropped, a kept one is capped at 3 h and pays a time point and a campus point per
 * 10 minutes; the campus service ends a session once per unlock, so it is credited and posted once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampusSessionRulesTest {
    private val here = GpsPoint(-111.0, 40.0)
    private lateinit var user: LoggedInUser
    /**
     * The fake returns whichever user boot() last created.
     */
    private val users = fake<UserRepositoryInterface>("getLoggedIn" to { _ -> user })

    @Before
    fun boot() {
        bootAppComponent()
        // A new user per test keeps one test's credited points out of the next.
        user = LoggedInUser()
    }

    /** Restores a session of [length] the way the app does on coming to the foreground, then ends it. */
    private fun end(length: Duration, fromLocked: Boolean): CompletedCampusSession? {
        // The session started [length] before now, in UTC.
        val session = CampusSession("s", Clock.now().utc.minus(length), here, 7, 3)
        val manager = PPCampusManager(RuntimeEnvironment.getApplication(),
            fake<CampusRepository>("rxGetCurrentSession" to { _ -> Flowable.just(Optional(session)) },
                "saveCompleted" to { _ -> true }).instance,
            fake<EarningNotificationManager>().instance, ServiceBindingHelper(PPCampusService::class.java),
            fake<CampusTracker>().instance,
            fake<UserInteractionTracker>("getStatus" to { _ -> UserInteractionStatus.InApp }).instance,
            fake<ApplicationTracker>("getRxStatus" to { _ -> Flowable.just(ApplicationStatus.foreground) }).instance,
            fake<GpsService>("lastLocation" to { _ -> here }).instance, users.instance, PPDebug(), fake<TIManager>().instance)
        // The manager restores the session from the repository asynchronously, so this waits for
        // it.
        waitUntil { manager.currentSession != null }
        // Subscribed before stop so the ended session is recorded.
        val ended = manager.rxSessionEnded.test()
        runBlocking { manager.stop(fromLocked) }
        // This is null when no session was emitted, and also when more than one was.
        return ended.values().singleOrNull()
    }

    @Test
    fun shortSessionsCountOnlyWhenEndedByLocking() {
        // 20 s is under the 30 s limit. 30 s itself counts even when not ended by locking.
        assertNull(end(20.seconds, fromLocked = false))
        assertNotNull(end(20.seconds, fromLocked = true))
        assertNotNull(end(30.seconds, fromLocked = false))
    }

    @Test
    fun sessionsPastTwelveHoursAreDroppedAndLongOnesCappedAtThreeHours() {
        assertNull(end(13.hours, fromLocked = true))
        // A 5-hour session is cut to 3 hours. 180 / 10 gives 18 time points.
        val capped = end(5.hours, fromLocked = false)!!
        assertEquals(3.hours, Duration.between(capped.start, capped.end))
        assertEquals(18.0, capped.timePoints, 1e-3)
    }

    @Test
    fun eachTenMinutesPaysATimeAndACampusPointAndBothAreCredited() {
        // 45 minutes gives 4.5 of each kind, 9 in total, credited once through addDailyPoints.
        val done = end(45.minutes, fromLocked = false)!!
        assertEquals(4.5, done.timePoints, 1e-3)
        assertEquals(4.5, done.campusPoints, 1e-3)
        assertEquals(9.0, user.currentPoints, 1e-3)
        assertEquals(9.0, users.args("addDailyPoints").single()[0] as Double, 1e-3)
    }

    @Test
    fun oneUnlockEndsTheSessionOnceHoweverOftenTheServiceWasStarted() {
        val manager = fake<CampusManager>()
        val status = BehaviorProcessor.createDefault(UserInteractionStatus.Locked)
        val subscribed = AtomicInteger()
        // Collaborators are replaced after create() and before any start command.
        val service = Robolectric.buildService(PPCampusService::class.java).create().get().apply {
            campusManager = manager.instance
            earningNotificationManager = fake<EarningNotificationManager>("getEarningNotification" to { _ -> Notification() },
                "getEarningId" to { _ -> 1 }).instance
            userInteractionTracker = fake<UserInteractionTracker>(
                "getRxStatus" to { _ -> status.doOnSubscribe { subscribed.incrementAndGet() } }).instance
        }
        // started again while it runs, as by the next session's start
        for (start in 1..2) {
            service.onStartCommand(null, 0, start)
            // This waits for the start-th subscription before starting again.
            waitUntil { subscribed.get() == start }
        }
        // Going from Locked to InApp is the unlock.
        status.onNext(UserInteractionStatus.InApp)
        // stop must be recorded exactly once, with true, despite the two starts.
        assertEquals(listOf(listOf<Any?>(true)), manager.await("stop", 2))
    }
}
