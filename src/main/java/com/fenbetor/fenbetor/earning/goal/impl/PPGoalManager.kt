/*
 * Runs one timed earning session at a time: start builds a GoalSession, persists it, publishes it
 * and arms the session watchers, and stop turns it into a CompletedGoalSession that is scored,
 * saved and credited. Per-session subscriptions live in _sessionBag, so clearing that bag both
 * ends the watchers and queues a stop of the bound goal service. The current-session processor is
 * the single source for status, which is derived from it by a long-lived subscription. On
 * construction any persisted session is reloaded and its watchers are re-armed, so a session
 * survives a process restart.
 */
package com.fenbetor.fenbetor.earning.goal.impl

import com.fenbetor.channel.launchUnit
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.asMinutes
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.min
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.date.extensions.utc
import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.GoalRepository
import com.fenbetor.fenbetor.earning.goal.GoalService
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSessionFailedReason
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.ServiceBindingHelper
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.gps.lastOrNext
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.teacherincentives.TIManager

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.internal.operators.flowable.FlowableTimer
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext
import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.threeten.bp.Duration

/**
 * Also acts as its own CoroutineScope on Dispatchers.IO for the startup reload.
 */
class PPGoalManager @Inject constructor(
    private val goalRepository: GoalRepository,
    private val userInteractionTracker: UserInteractionTracker,
    private val applicationTracker: ApplicationTracker,
    private val userRepository: UserRepositoryInterface,
    private val earningNotificationManager: EarningNotificationManager,
    internal val goalService: ServiceBindingHelper<GoalService>,
    private val gpsService: GpsService,
    private val tiManager: TIManager
) : GoalManager, CoroutineScope {
    /**
     * Holds only the running session's subscriptions; it is cleared at each new arm and at stop,
     * while _disposeBag keeps the status mapping for the object's lifetime.
     */
    private var _sessionBag = CompositeDisposable()
    private var _disposeBag = CompositeDisposable()
    private val _job = Job()

    /**
     * Created with a default so the status getter's non-null assertion always holds.
     */
    private val _rxStatus = BehaviorProcessor.createDefault(GoalStatus.NotEarning)
    override val rxStatus: Flowable<GoalStatus> = _rxStatus
    override val status: GoalStatus get() = _rxStatus.value!!

    private val _rxCurrentSession = BehaviorProcessor.createDefault(Optional<GoalSession>(null))
    override val rxCurrentSession: Flowable<Optional<GoalSession>> = _rxCurrentSession
    override val currentSession: GoalSession? get() = _rxCurrentSession.value!!.value

    private val _rxGoalStarted = PublishProcessor.create<GoalSession>()
    override val rxGoalStarted: Flowable<GoalSession> = _rxGoalStarted

    private val _rxGoalEnded = PublishProcessor.create<CompletedGoalSession>()
    override val rxGoalEnded: Flowable<CompletedGoalSession> = _rxGoalEnded

    override val rxNeedsShown: Flowable<Optional<CompletedGoalSession>>
        get() = goalRepository
            .rxGetNeedsShow()
            .map {
                // Exposes only the first completed session still waiting to be shown, or an empty
                // Optional when none are waiting.
                Optional(it.firstOrNull())
            }

    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    /**
     * observeCurrent is launched in a coroutine, so observeStatus is subscribed without waiting
     * for the stored session to load.
     */
    init {
        observeCurrent()
        observeStatus()
    }

    override fun start(points: Double, duration: Duration, campusResult: CampusTrackerResult) {
        GlobalScope.launchUnit(Dispatchers.IO) {
            val session = GoalSession(
                id = UUID.randomUUID().toString(),
                points = points,
                start = Clock.now().utc,
                goalDuration = duration,
                startLocation = campusResult.location ?: gpsService.lastOrNext(),
                schoolId = campusResult.school?.id,
                schoolName = campusResult.school?.name
            )

            // The session is persisted before anything is emitted, so the init-time reload can
            // restore it even if the process dies right after this call.
            goalRepository.saveCurrent(session)
            _rxCurrentSession.onNext(Optional(session))
            _rxGoalStarted.onNext(session)

            // Called after the session is emitted because the timer set up there reads
            // currentSession.
            observeConditions()
        }
    }

    override fun stop(failedReason: GoalSessionFailedReason?) {
        GlobalScope.launchUnit(Dispatchers.IO) {
            val session = currentSession ?: return@launchUnit
            // Disposes the timer and the interaction watcher so checkFinished cannot call stop
            // again, and fires the bag's disposal action that stops the goal service.
            _sessionBag.clear()

            val end = Clock.now().utc

            var calculatedPoints = session.points
            val requestedPoints = session.points

            // When this holds, the gap between the goal duration and the elapsed span, capped at
            // two hours, adds 0.05 points per minute; for example, a 40-minute gap adds 2.0, and a
            // three-hour gap is capped at 120 minutes, adding 6.0.
            if (session.goalDuration < session.start - end) {
                val diff = (session.goalDuration - (session.start - end).abs()).abs()
                calculatedPoints += min(diff, 2.hours).asMinutes * 0.05
            }

            val goalSession = CompletedGoalSession(
                id = session.id,
                points = calculatedPoints,
                attemptedPoints = requestedPoints,
                start = session.start,
                end = end,
                goalDuration = session.goalDuration,
                startLocation = session.startLocation,
                endLocation = gpsService.lastOrNext(),
                failedReason = failedReason,
                schoolName = session.schoolName,
                schoolId = session.schoolId
            )

            // The stored current session is removed before the completed one is saved, so a
            // restart will not resume it.
            goalRepository.removeCurrent()

            // Canceled sessions are neither stored as completed nor reported to tiManager, and
            // tiManager hears of a session only if the save succeeded.
            if (failedReason != GoalSessionFailedReason.Canceled) {
                val didSave = goalRepository.saveCompleted(goalSession)

                if (didSave) tiManager.sessionEnded(goalSession)
            }

            // A normal finish, or any end while the user is in the app, just clears the ongoing
            // notification; a failure while the user is away posts a failure notification instead.
            if (userInteractionTracker.status == UserInteractionStatus.InApp || failedReason == null) {
                earningNotificationManager.clearEarning()
            } else {
                earningNotificationManager.postFailedNotification(goalSession)
            }

            _rxCurrentSession.onNext(Optional(null))
            _rxGoalEnded.onNext(goalSession)

            // Points go to the user total and the daily tally only for sessions the model reports
            // as completed, and the daily entry is keyed to the session's start time.
            if (goalSession.completed) {
                userRepository.loggedIn.earnPoints(goalSession.points)
                userRepository.addDailyPoints(goalSession.points, goalSession.start.toLocalDateTime())
            }
        }
    }

    override fun pointsFor(duration: Duration, campusResult: CampusTrackerResult): Double {
        // Each five minutes beyond the first five is worth one point, halved off campus, with a
        // floor of 1.0; for example, 60 minutes gives 11.0 on campus or 5.5 off campus, and 10
        // minutes gives 1.0 either way.
        var points = (duration.asMinutes - 5).div(5)
        if (campusResult.status != CampusTrackerStatus.OnCampus) points /= 2
        return max(1.0, points)
    }

    override fun showed(session: CompletedGoalSession) {
        GlobalScope.launch(Dispatchers.IO) {
            goalRepository.setShown(session.id)
        }
    }

    private fun observeConditions() {
        // Clearing first keeps a re-arm from stacking duplicate watchers onto the same session.
        _sessionBag.clear()
        userInteractionTracker
            .rxStatus
            .background()
            .subscribe { status ->
                if (status == UserInteractionStatus.InApp) {
                    earningNotificationManager.clearEarning()
                    // Returning to the app can finish a session whose time already elapsed while
                    // the user was away.
                    checkFinished()
                }
            }
            .addTo(_sessionBag)

        currentSession?.let {
            // Fires a single check goalDuration seconds after arming; later checks come only from
            // in-app events.
            FlowableTimer
                .timer(it.goalDuration.toSeconds, TimeUnit.SECONDS)
                .subscribe { checkFinished() }
                .addTo(_sessionBag)
        }

        // The service is started only while the app is in the foreground, so otherwise it waits
        // for the first foreground event.
        if (applicationTracker.status != ApplicationStatus.foreground) {
            applicationTracker.rxStatus
                .filter { it == ApplicationStatus.foreground }
                .take(1)
                .subscribe { startService() }
                .addTo(_sessionBag)
        } else {
            startService()
        }

        // Stop the goal service once the session's subscriptions are disposed
        _sessionBag.add(Disposables.fromAction {
            // Binding happens on a new coroutine because disposal can run on whichever thread
            // clears the bag.
            GlobalScope.launch(Dispatchers.IO) {
                goalService.bindAndRun(EndpointStore.application) {
                    it.stop()
                }
            }
        })
    }

    private fun startService() {
        goalService.bindAndRun(EndpointStore.application) {
            it.start()
        }
    }

    /**
     * Runs on IO through this class's coroutineContext, so the repository read stays off the
     * caller's thread.
     */
    private fun observeCurrent() = launch {
        val session = goalRepository.getCurrentSession()

        _rxCurrentSession.onNext(
            Optional(session)
        )

        if (session != null) {
            observeConditions()
        }
    }

    private fun observeStatus() {
        _rxCurrentSession.subscribe {
            // A session with a schoolId counts as on campus, one without it counts as off campus,
            // and no session means not earning.
            val status = when (it.value) {
                null -> GoalStatus.NotEarning
                else -> if (it.value!!.schoolId != null) GoalStatus.EarningOnCampus else GoalStatus.EarningOffCampus
            }
            _rxStatus.onNext(status)
        }.addTo(_disposeBag)
    }

    private fun checkFinished() {
        val currentSession = currentSession ?: return
        // Ends the session only once its duration reaches the goal and the user is in the app;
        // otherwise the next in-app event checks again.
        if (currentSession.duration >= currentSession.goalDuration) {
            if (userInteractionTracker.status == UserInteractionStatus.InApp) {
                log.d("Current Session - Duration ${currentSession.duration.toSeconds} seconds")
                log.d("Current Session - Goal Duration ${currentSession.goalDuration.toSeconds} seconds")
                stop(null)
            }
        }
    }
}
