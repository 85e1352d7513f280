package com.fenbetor.fenbetor.earning.goal.impl

import android.app.Application
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.minutes
import com.fenbetor.date.extensions.utc
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.goal.GoalRepository
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSessionFailedReason
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.ServiceBindingHelper
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.schools.models.SchoolAddress
import com.fenbetor.schools.models.SchoolFence
import com.fenbetor.schools.models.UserSchool
import com.fenbetor.teacherincentives.TIManager
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.fake
import com.fenbetor.testing.waitUntil
import io.reactivex.processors.BehaviorProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.Duration

/**
 * Goal rules of PPGoalManager: the points offered for a duration, the bonus for staying past the goal
 * (capped at 2 h), and a session failed by backgrounding, which is stored unpaid with a failure notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalSessionRulesTest {
    private val here = GpsPoint(-111.0, 40.0)
    private lateinit var user: LoggedInUser
    private val users = fake<UserRepositoryInterface>("getLoggedIn" to { _ -> user })
    private val notifications = fake<EarningNotificationManager>()
    private var stored: GoalSession? = null
    /**
     * The manager restores whatever stored holds, and saving a completed session always succeeds.
     */
    private val repo = fake<GoalRepository>("getCurrentSession" to { _ -> stored }, "saveCompleted" to { _ -> true })
    private var status = UserInteractionStatus.InApp
    /**
     * A fresh processor for each manager keeps earlier managers from seeing later interaction
     * events.
     */
    private var interaction = BehaviorProcessor.create<UserInteractionStatus>()

    @Before
    fun boot() {
        bootAppComponent()
        user = LoggedInUser()
    }

    /** A manager restoring a 5-point session that started [elapsed] ago with a goal of [goal]. */
    private fun manager(elapsed: Duration?, goal: Duration = 30.minutes): PPGoalManager {
        interaction = BehaviorProcessor.create()
        // A null elapsed stores no session; otherwise the 5-point session started elapsed ago.
        stored = elapsed?.let { GoalSession("g", 5.0, Clock.now().utc.minus(it), goal, here, 3, "U") }
        val manager = PPGoalManager(repo.instance,
            fake<UserInteractionTracker>("getRxStatus" to { _ -> interaction }, "getStatus" to { _ -> status }).instance,
            fake<ApplicationTracker>("getStatus" to { _ -> ApplicationStatus.foreground }).instance,
            users.instance, notifications.instance, ServiceBindingHelper(PPGoalService::class.java),
            fake<GpsService>("lastLocation" to { _ -> here }).instance, fake<TIManager>().instance)
        // Restoring is asynchronous, so the wait applies only when a session was stored.
        waitUntil { elapsed == null || manager.currentSession != null }
        return manager
    }

    /** Brings the user back into the app, which ends a session that has reached its goal. */
    private fun finishInApp(elapsed: Duration): CompletedGoalSession {
        val ended = manager(elapsed).rxGoalEnded.test()
        // Returning to the app ends the session and emits the completed session once.
        interaction.onNext(UserInteractionStatus.InApp)
        return ended.awaitCount(1).values().single()
    }

    @Test
    fun pointsAreOnePerFiveMinutesAfterTheFirstHalvedOffCampusAndAtLeastOne() {
        val school = UserSchool(1, "U", "U", emptyList(), true, false, false, SchoolAddress(40.0, -111.0), emptyList(), emptyList())
        val onCampus = CampusTrackerResult.createOnCampus(school, SchoolFence(1, 1, emptyList(), 40.0, -111.0), here)
        val offCampus = CampusTrackerResult.createOffCampus(school, here)
        val goals = manager(null)
        // 30 minutes on campus gives (30 − 5) / 5 = 5 points, half of that off campus.
        assertEquals(5.0, goals.pointsFor(30.minutes, onCampus), 0.0)
        assertEquals(2.5, goals.pointsFor(30.minutes, offCampus), 0.0)
        // 10 minutes off campus gives (10 − 5) / 5 / 2 = 0.5, which is raised to the minimum of 1.
        assertEquals(1.0, goals.pointsFor(10.minutes, offCampus), 0.0)
    }

    @Test
    fun stayingPastTheGoalAddsAPointPerTwentyMinutesUpToTwoHours() {
        // 40 minutes elapsed against a 30-minute goal gives 5 + 10 / 20 = 5.5 points, and the same
        // amount goes to the daily points.
        assertEquals(5.5, finishInApp(40.minutes).points, 1e-3)
        assertEquals(5.5, users.await("addDailyPoints").single()[0] as Double, 1e-3)
        // After 3 hours, 2.5 hours lie past the goal, but the bonus stops at 2 hours: 5 + 120 / 20
        // = 11.
        assertEquals(11.0, finishInApp(3.hours).points, 1e-3)
    }

    @Test
    fun aBackgroundedSessionIsStoredAsFailedUnpaidWithANotice() {
        // The user is set as away before the manager is built.
        status = UserInteractionStatus.Home
        val goals = manager(5.minutes)
        // The subscription must exist before stop, or the ended session would not be seen.
        val ended = goals.rxGoalEnded.test()
        goals.stop(GoalSessionFailedReason.Backgrounded)
        val failed = ended.awaitCount(1).values().single()
        assertEquals(GoalSessionFailedReason.Backgrounded, (repo.await("saveCompleted").single()[0] as CompletedGoalSession).failedReason)
        assertEquals(listOf(listOf(failed)), notifications.args("postFailedNotification"))
        // Payment must be shown never to happen, which cannot be awaited, so the test only gives
        // it time to go wrong.
        Thread.sleep(200)
        assertTrue(users.args("addDailyPoints").isEmpty())
        assertEquals(0.0, user.currentPoints, 0.0)
    }
}
