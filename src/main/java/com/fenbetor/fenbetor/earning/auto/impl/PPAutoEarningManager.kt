/*
 * Runs the automatic earning state machine, which moves between Passive, Tracking and Earning
 * according to the classroom time windows from the TI repository and live tracker streams. Start
 * and stop alarms enter through handleStartAlarm and handleStopAlarm, which route through
 * handleChange or abortIfNeeded to trackIfNeeded, startTracking, startSession and stopSession. Rx
 * subscriptions for the current phase are kept in one shared bag, and each phase change clears it
 * before subscribing anew. Status and schedule are conflated broadcast channels, so listeners see
 * only the latest value, and a coroutine watching status shows the matching service notification.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import com.fenbetor.channel.valueOrWait
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.asMinutes
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.min
import com.fenbetor.date.extensions.minus
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.auto.AutoEarningManager
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.earning.auto.AutoEarningService
import com.fenbetor.fenbetor.earning.auto.models.AutoEarningSession
import com.fenbetor.fenbetor.earning.auto.models.AutoEarningStatus
import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.lock.LockTracker
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.LockStatus
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.services.ServiceBindingHelper
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.gps.lastOrNext
import com.fenbetor.teacherincentives.TIManager
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.currentAggregatedTimeWindow
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Flowable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Coroutines launched here run on Dispatchers.IO under _job, so cancelling that job stops every
 * coroutine this manager starts.
 */
class PPAutoEarningManager @Inject constructor(
    private val application: Application,
    private val tiRepository: TIRepository,
    internal val tiManager: TIManager,
    private val lockTracker: LockTracker,
    private val campusTracker: CampusTracker,
    private val campusManager: CampusManager,
    private val goalManager: GoalManager,
    private val autoEarningService: ServiceBindingHelper<AutoEarningService>,
    private val userInteractionTracker: UserInteractionTracker,
    internal val autoEarningRepository: AutoEarningRepository,
    private val earningNotificationManager: EarningNotificationManager,
    private val gpsService: GpsService,
    internal val userRepository: UserRepository
) : AutoEarningManager, CoroutineScope {

    private val _alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Starts at Passive, and because the channel is conflated a new subscriber first receives only
     * the latest status.
     */
    private val _status = ConflatedBroadcastChannel<AutoEarningStatus>(AutoEarningStatus.Passive)
    /**
     * Is set to false when either alarm arrives, and to true once the schedule has been checked
     * and no tracking window applies.
     */
    private val _schedule = ConflatedBroadcastChannel(false)
    /**
     * Holds the Rx subscriptions of the current tracking or earning phase, so clearing it cancels
     * that phase's observers.
     */
    private val _sessionBag = CompositeDisposable()
    private val _job = Job()
    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    override suspend fun getStatus() = _status.value
    override fun listenStatus() = _status.openSubscription()

    override fun listenSchedule() = _schedule.openSubscription()

    /**
     * Re-checks the current tracking or earning state against the schedule and marks the schedule as active.
     */
    internal suspend fun abortIfNeeded() {
        // Passive needs no re-check, because nothing is being observed in that state.
        when (_status.valueOrWait()) {
            AutoEarningStatus.Tracking -> trackIfNeeded()
            AutoEarningStatus.Earning -> stopEarningIfNeeded()
            else -> {}
        }
        _schedule.offer(true)
    }

    /**
     * Clears the schedule flag, evaluates the state, and then starts the coroutine that shows the
     * notification for each status.
     */
    override suspend fun handleStartAlarm(intendedDate: ZonedDateTime) {
        log.d("Received Start Alarm for Auto Earning")
        _schedule.offer(false)
        handleChange()
        observeStatus()
    }

    /**
     * Unlike the start alarm, this path only re-checks an active Tracking or Earning state and
     * never leaves Passive.
     */
    override suspend fun handleStopAlarm() {
        log.d("Received Stop Alarm for Auto Earning")
        _schedule.offer(false)
        abortIfNeeded()
    }

    /**
     * Called when something relevant to auto earning has changed, so the state may need to change.
     */
    internal suspend fun handleChange() {
        when {
            // Leaving Passive first binds the service and passes the change to it, then publishes
            // Tracking before deciding whether tracking applies, so trackIfNeeded may drop
            // straight back to Passive.
            _status.valueOrWait() == AutoEarningStatus.Passive -> {
                autoEarningService.bindAndRunWaiting(application) {
                    it.handleChange()
                }
                _status.offer(AutoEarningStatus.Tracking)
                trackIfNeeded()
            }
            _status.valueOrWait() == AutoEarningStatus.Tracking -> {
                trackIfNeeded()
            }
            // Did we stop earning?
            else -> {
                stopEarningIfNeeded()
            }
        }
    }

    /**
     * When the current time is outside the window, marks the schedule active and goes Passive;
     * otherwise it subscribes to the trackers.
     */
    internal suspend fun trackIfNeeded() {
        if (!shouldStartTracking()) {
            _schedule.offer(true)
            goPassive()
        } else {
            startTracking()
        }
    }

    internal suspend fun stopEarningIfNeeded() {
        val classRooms = tiRepository.getClassRooms()
        // The earning session ends only when no aggregated class window is current; inside a
        // window it keeps running.
        if (classRooms.currentAggregatedTimeWindow() == null) {
            stopSession()
        }
    }

    internal suspend fun shouldStartTracking(): Boolean {
        val classRooms = tiRepository.getClassRooms()

        val intendedWindow = classRooms.currentAggregatedTimeWindow(Clock.zonedNow())

        if (intendedWindow != null) {
            log.d("Current tracking window ${intendedWindow.start.format()} -> ${intendedWindow.end.format()}")
        } else {
            log.d("Should Start Tracking received range on null")
        }
        // Returns false both when there is no window and when the window does not contain the
        // current time.
        return intendedWindow?.contains(Clock.zonedNow()) ?: false
    }

    internal suspend fun startSession(result: CampusTrackerResult) {
        _sessionBag.clear()

        // These checks are preconditions: both throw Error, so a caller must pass a result that is
        // on campus and carries a school and a geofence.
        if (result.status == CampusTrackerStatus.OffCampus) throw Error("Attempted to start session off campus")
        if (result.school == null || result.geofence == null) throw Error("Attempted to start session with no school info")

        val session = AutoEarningSession(
            UUID.randomUUID().toString(),
            start = Clock.zonedNow(),
            startLocation = result.location,
            fenceId = result.geofence.id,
            schoolId = result.school.id
        )
        // The session is persisted before status becomes Earning, so stopSession can later read it
        // back through getCurrent.
        autoEarningRepository.saveCurrent(session)
        _sessionBag.clear()
        _status.offer(AutoEarningStatus.Earning)
        observeEarningConditions()
    }

    internal suspend fun stopSession() {
        // Cancels the earning observers first, so a second interaction event cannot stop the same
        // session again.
        _sessionBag.clear()
        val session = autoEarningRepository.getCurrent()
        autoEarningRepository.clearCurrent()
        // Returns to Tracking even when no current session was stored, and trackIfNeeded then
        // decides whether tracking continues or the manager goes Passive.
        if (session != null) saveCompleted(session)
        _status.offer(AutoEarningStatus.Tracking)
        trackIfNeeded()
    }

    internal suspend fun saveCompleted(session: AutoEarningSession) {
        val now = Clock.zonedNow()
        // min keeps the duration at or below three hours.
        val duration = min((session.start - now), 3.hours)
        // Points are 0.1 per minute: a duration of 60 minutes gives 2 * 60 * 0.05 = 6.0, and the
        // three-hour cap limits the result to 18.0.
        val points = (2 * (duration.asMinutes * 0.05))
        val sessionCompleted = CompletedAutoEarningSession(
            session.id,
            session.start,
            now,
            session.startLocation,
            gpsService.lastOrNext(),
            session.fenceId,
            session.schoolId,
            points,
            false
        )
        // Runs in a separate coroutine on this manager's IO scope, so saveCompleted returns
        // without waiting for the save.
        launch {
            saveCompleted(sessionCompleted)
        }
    }

    /**
     * Subscribe to the given trackers to determine when to start an earning session
     */
    internal suspend fun startTracking() {
        // Skips resubscribing while a session is running, which leaves the earning observers in
        // the bag untouched.
        if (_status.valueOrWait() == AutoEarningStatus.Earning) return
        _sessionBag.clear()
        // Emits whenever any of the four tracker statuses changes, always pairing the latest value
        // from each stream.
        Flowable.combineLatest(
            lockTracker.rxStatus,
            campusTracker.rxStatus,
            goalManager.rxStatus,
            campusManager.rxStatus,
            PPAutoEarningManagerCombineLatest()
        )
            .filter(PPAutoEarningManagerEligibilityPredicate)
            .map(PPAutoEarningManagerResultSelector)
            .filter { result -> result.school != null && result.geofence != null }
            .take(1)
            .subscribe(PPAutoEarningManagerStartTracking5<Unit>(this))
            .addTo(_sessionBag)
    }

    internal suspend fun goPassive() {
        // Cancels any tracking or earning subscription before telling the service to go passive
        // and publishing Passive.
        _sessionBag.clear()
        autoEarningService.bindAndRunWaiting(application) {
            it.goPassive()
        }
        _status.offer(AutoEarningStatus.Passive)
    }

    /**
     * Stop the earning session once the user interacts with the device
     */
    internal suspend fun observeEarningConditions() {
        userInteractionTracker.rxStatus
            .background()
            .subscribe(PPAutoEarningManagerObserveEarningConditions(this))
            .addTo(_sessionBag)
    }

    /**
     * Observe the internal status and run actions based on that status
     */
    private fun observeStatus() = launch {
        // Each call opens its own status subscription, which runs until the channel closes or _job
        // is cancelled.
        listenStatus().consumeEach {
            when (it) {
                // Tracking shows the start notification and Earning shows the earning
                // notification, while Passive shows no notification from here.
                AutoEarningStatus.Tracking -> autoEarningService.bindAndRunWaiting(application) {
                    it.showStartNotification()
                }
                AutoEarningStatus.Earning -> autoEarningService.bindAndRunWaiting(application) {
                    it.showEarningNotification()
                }
                else -> {}
            }
        }
    }

    private object Notifications {
        const val lock = "Tap to start earning points. #FenbeTor"
        const val earning = "You are currently earning points. #FenbeTor"
    }

}
