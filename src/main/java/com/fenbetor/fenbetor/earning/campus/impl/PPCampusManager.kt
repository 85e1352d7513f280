package com.fenbetor.fenbetor.earning.campus.impl

import android.app.Application
import com.fenbetor.channel.launchUnit
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.asMinutes
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.utc
import com.fenbetor.date.extensions.minus
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.CampusRepository
import com.fenbetor.fenbetor.earning.campus.CampusService
import com.fenbetor.fenbetor.earning.campus.models.CampusSession
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.ServiceBindingHelper
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.gps.lastOrNext
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.teacherincentives.TIManager
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime

/**
 * Logic for starting and stopping [CampusSession]
 */
class PPCampusManager @Inject constructor(
        private val application: Application,
        private val campusRepository: CampusRepository,
        private val earningNotificationManager: EarningNotificationManager,
        private val campusService: ServiceBindingHelper<CampusService>,
        private val campusTracker: CampusTracker,
        private val userInteractionTracker: UserInteractionTracker,
        private val applicationTracker: ApplicationTracker,
        private val gpsService: GpsService,
        private val userRepository: UserRepositoryInterface,
        private val debug: DebugInterface,
    private val tiManager: TIManager
) : CampusManager {

    /**
     * Container for rx subscriptions handled internally
     */
    private val _disposeBag = CompositeDisposable()

    /**
     * Current earning status
     */
    private val _rxStatus = BehaviorProcessor.createDefault(CampusStatus.NotEarning)

    /**
     * The current open session
     */
    private val _rxCurrentSession = BehaviorProcessor.createDefault<Optional<CampusSession>>(Optional(null))

    /**
     * Notify other managers that a session started
     */
    private val _rxSessionStarted = PublishProcessor.create<CampusSession>()

    /**
     * Notify other managers that a session ended.
     */
    private val _rxSessionEnded = PublishProcessor.create<CompletedCampusSession>()

    /**
     * Only the first foreground transition restores a stored session. Later foreground events are
     * ignored because of take(1).
     */
    init {
        applicationTracker.rxStatus
                .filter { it == ApplicationStatus.foreground }
                .take(1)
                .subscribe {
                    bindOnNextSession()
                }.addTo(_disposeBag)
    }

    /**
     * Emits the last status.
     * Distinct only
     */
    override val rxStatus: Flowable<CampusStatus>
        get() = _rxStatus.distinctUntilChanged()

    /**
     * The last session status
     */
    override val status: CampusStatus
        get() = _rxStatus.value!!

    /**
     * The current open session
     */
    override val rxCurrentSession: Flowable<Optional<CampusSession>>
        get() = _rxCurrentSession

    /**
     * The user's current session
     */
    override val currentSession: CampusSession?
        get() = _rxCurrentSession.value!!.value

    /**
     * Earning session was started
     */
    override val rxSessionStarted: Flowable<CampusSession>
        get() = _rxSessionStarted

    /**
     * Earning session was completed
     */
    override val rxSessionEnded: Flowable<CompletedCampusSession>
        get() = _rxSessionEnded

    /**
     * Only the first session that still needs to be shown is exposed. It is empty when none
     * remain.
     */
    override val rxNeedsShown: Flowable<Optional<CompletedCampusSession>>
        get() = campusRepository.rxGetNeedsShown().map { Optional<CompletedCampusSession>(it.firstOrNull()) }

    /**
     * Starts earning if [CampusTracker] has a valid campus and user at school
     */
    override fun boot() {
        // observeCurrent may be called only once, since each call adds duplicate subscriptions.
        observeCurrent()
    }

    /**
     * Cancels current session if open and shuts down all observers
     */
    override fun shutdown() {
        // The disposables are cleared first so that the status subscription cannot react to the
        // NotEarning emission and start observing the tracker again.
        GlobalScope.launchUnit(Dispatchers.IO) {
            _disposeBag.clear()
            stop(false)
            _rxStatus.onNext(CampusStatus.NotEarning)
        }
    }

    /**
     * If [status] is not on campus nothing will happen
     * Starts a new session by creating an open [CampusSession]
     * and observing for changes from [CampusTracker]
     */
    private fun start(campusResult: CampusTrackerResult) {
        // A result that is neither off campus nor complete is not enough to start a session. The
        // school and geofence checks below guard the non-null assertions.
        if (campusResult.status == CampusTrackerStatus.OffCampus) {
            return
        }

        if (campusResult.school == null || campusResult.geofence == null) {
            return
        }

        // The location is asserted non-null without a check, so an on-campus result must carry a
        // location.
        val session = CampusSession(
                UUID.randomUUID().toString(),
                Clock.now().utc,
                campusResult.location!!,
                campusResult.geofence!!.id,
                campusResult.school!!.id
        )

        // The save runs asynchronously. The in-memory session below is published without waiting
        // for it.
        GlobalScope.launch(Dispatchers.IO) {
            campusRepository.saveCurrent(session)
        }

        //Notify session started
        _rxCurrentSession.onNext(Optional(session))
        // Subscribers to the current session see it before the start event fires.
        _rxSessionStarted.onNext(session)
        observeConditions()
    }

    /**
     * Stop and nullify the current session if stop conditions are satisfied
     */
    override suspend fun stop(fromLocked: Boolean) {
        var session = currentSession ?: return
        // The current session is cleared before the checks, so a session that fails them is still
        // dropped rather than left open.
        clearCurrent(session)

        val end = Clock.now().utc
        val diff = (session.start - end).abs()

        // Ending from the lock path skips the 30 second minimum. Anything over 12 hours is
        // discarded either way. Example: a 20 second session counts only when fromLocked is true.
        if ((fromLocked || diff >= 30.seconds) && diff <= 12.hours) {
            saveCompleted(session, end)
        }
    }

    override fun showed(session: CompletedCampusSession) {
        GlobalScope.launch(Dispatchers.IO) {
            campusRepository.setShown(session.id)
        }
    }

    private fun clearCurrent(session: CampusSession) {
        //Clear notification and local reference
        earningNotificationManager.clearEarning()
        // Binding may complete later. The session reference is cleared right after without
        // waiting.
        campusService.bindAndRun(application) { it.stop() }
        _rxCurrentSession.onNext(Optional(null))

        //Clear current stored record
        GlobalScope.launch(Dispatchers.IO) {
            // Removal is asynchronous. A stored session read before it finishes may still return
            // the old record.
            campusRepository.removeCurrent()
        }
    }

    /**
     * Builds the completed session for [session] ending at [end], saves it and awards its points
     */
    internal suspend fun saveCompleted(session: CampusSession, end: ZonedDateTime) {
        //Stay under the 3 hour limit while giving the user as much time as we can
        val maxEnd = session.start.plus(3.hours)
        // Sessions longer than 3 hours are capped at start plus 3 hours instead of being thrown
        // away. Example: a 5 hour session is recorded as ending 3 hours after its start.
        val asEnd = if (((session.start - end).abs() > 3.hours)) {
            maxEnd
        } else {
            end
        }
        val diff = (session.start - asEnd).abs()
        //One point per 10 minutes
        val amount = ((diff.asMinutes / 10))

        // The same amount is passed for both point fields, so the value earned below is twice the
        // amount.
        val completedSession = CompletedCampusSession(
            session.id,
            session.start,
            asEnd,
            session.startLocation,
            gpsService.lastOrNext(),
            session.fenceId,
            session.schoolId,
            amount,
            amount
        )

        // Listeners hear of the end before the repository save has run, and even if the save
        // fails.
        _rxSessionEnded.onNext(completedSession)
        GlobalScope.launch(Dispatchers.IO) {
            campusRepository.saveCompleted(completedSession).let { result ->
                if (result ) {
                    // Teacher incentives are told only when the repository reports the save
                    // succeeded.
                    tiManager.sessionEnded(completedSession)
                }
            }
        }
        userRepository.loggedIn.earnPoints(completedSession.timePoints + completedSession.campusPoints)
        userRepository.addDailyPoints(completedSession.points, completedSession.start.toLocalDateTime())

        // The completed notification is posted only when the user is outside the app.
        if (userInteractionTracker.status != UserInteractionStatus.InApp) {
            earningNotificationManager.postCompletedNotification(completedSession)
        }
    }

    /**
     * Check for any conditions that might stop a user from earning
     * Moves or users location
     */
    private fun observeConditions() {
        campusService.bindAndRun(application) {
            it.start()
        }
    }

    /**
     * Binding to the current session upon first move to foreground.
     * This is to prevent running the campus service in the background
     * if the app was backgrounded with an open session on boot.
     */
    private fun bindOnNextSession() {
        campusRepository.rxGetCurrentSession()
                .take(1)
                .background()
                .subscribe {
                    _rxCurrentSession.onNext(it)
                    // The campus service is started only when a stored session exists, so
                    // backgrounded boots do not run it.
                    if (!it.isEmpty()) {
                        observeConditions()
                    }
                }
                .addTo(_disposeBag)
    }

    /**
     * Keeps [_rxStatus] in sync with the current session
     * and calls [observeTracker] whenever the user is not earning
     */
    private fun observeCurrent() {
        _rxCurrentSession.background()
                .subscribe {
                    // This mirrors the session into the status. Duplicate statuses are collapsed
                    // by rxStatus.
                    if (it.value != null) {
                        _rxStatus.onNext(CampusStatus.Earning)
                    } else {
                        _rxStatus.onNext(CampusStatus.NotEarning)
                    }
                }.addTo(_disposeBag)

        // Each time the status becomes NotEarning, a new tracker subscription is added. Each one
        // starts at most one session because of its take(1).
        rxStatus
                .background()
                .filter { it == CampusStatus.NotEarning }
                .subscribe {
                    observeTracker()
                }
                .addTo(_disposeBag)
    }

    /**
     * Waits for the first result where the user is on campus and in the app
     * and starts a session with it
     */
    private fun observeTracker() {
        // combineLatest emits nothing until both trackers have produced a value.
        val status = Flowables.combineLatest(campusTracker.rxStatus, userInteractionTracker.rxStatus) { t1: CampusTrackerResult, t2: UserInteractionStatus ->
            if (t1.status == CampusTrackerStatus.OnCampus && t2 == UserInteractionStatus.InApp) {
                Optional(t1)
            } else {
                Optional<CampusTrackerResult>(null)
            }
        }
        status
                .filter { it.value != null }
                .map { it.value!! }
                .take(1)
                .subscribe {
                    start(it)
                }.addTo(_disposeBag)
    }
}
