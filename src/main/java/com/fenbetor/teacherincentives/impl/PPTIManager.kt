/*
 * Turns each finished earning session into per-incentive progress for the user's classrooms,
 * stores that progress and publishes a session record. sessionEnded launches calculateProgress on
 * the IO scope. It clips the session's time range to each matching classroom's window and adds the
 * overlap to every incentive that has not expired and is under its limit. It then writes the
 * progress back before saving and broadcasting a TISession. A completed incentive posts an
 * analytics event and a notification, and any surplus time carries into the next round. A listener
 * started at construction watches classroom lists and fetches schools that are missing locally.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.channel.asConflatedChannel
import com.fenbetor.date.ZonedDateTimeRange
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.utc
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent
import com.fenbetor.fenbetor.data.toUserSchool
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.schools.SchoolRepository
import com.fenbetor.teacherincentives.TIManager
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.CompletedEarningSession
import com.fenbetor.teacherincentives.models.SessionType
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIIncentive
import com.fenbetor.teacherincentives.models.TIIncentiveCompleted
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.teacherincentives.models.TISession
import com.fenbetor.teacherincentives.models.completed
import com.fenbetor.teacherincentives.models.overlap
import com.fenbetor.teacherincentives.models.progress
import com.fenbetor.teacherincentives.models.range
import com.fenbetor.teacherincentives.models.timeZone
import com.fenbetor.teacherincentives.models.with
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.map
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class PPTIManager @Inject constructor(
        internal val tiRepository: TIRepository,
        internal val schoolRepository: SchoolRepository,
        private val userRepository: UserRepository,
        internal val rxRoutes: RxServerService,
        private val earningNotificationManager: EarningNotificationManager)
    : TIManager, CoroutineScope {

    /**
     * Parent job of every coroutine this manager launches; together with Dispatchers.IO it forms
     * the scope used by each launch below.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Seeded with null, so a new subscriber to chCompletedSession first receives null, then only
     * the latest session sent.
     */
    private val _completedSessionChannel = ConflatedBroadcastChannel<TISession?>(null)

    /**
     * Initialised in declaration order, before the init block runs.
     */
    private val _needsShown = tiRepository.listenSessionNeedsShown().asConflatedChannel()


    override val chCompletedSession: ReceiveChannel<TISession?>
        get() = _completedSessionChannel.openSubscription()

    /**
     * Runs after the fields above are set, so the listener's coroutine already has its job and
     * channels.
     */
    init {
        setupSchoolListener()
    }

    override fun sessionEnded(session: CompletedEarningSession) {
        calculateProgress(session)
    }

    object Keys {
        const val currentSession = "currentSession"
    }

    override val needsShown: ReceiveChannel<List<TISession>>
        get() = _needsShown.openSubscription()

    override fun showed(sessions: List<TISession>) {
        // Marks sessions one after another inside a single coroutine; showed returns before any of
        // them is stored.
        launch {
            sessions.forEach { tiRepository.setSessionShown(it.id) }
        }
    }

    private fun calculateProgress(session: CompletedEarningSession): Job = launch {
        val classRooms = tiRepository.getClassRooms()

        // Only classrooms of the session's school count; the range is shifted into each
        // classroom's zone so it lines up with that classroom's local window.
        val durations = classRooms
                .filter { it.attributes.schoolId == session.schoolId }
                .map { classRoom ->
                    val range = session.range.withZoneSameInstant(classRoom.timeZone)
                    return@map classRoom to calculateDuration(range, classRoom)
                }
                .filter {
                    // Classrooms the session never overlaps are dropped here, which lets later
                    // code use the first range with !!.
                    it.second.isNotEmpty() && it.second.firstOrNull() != null
                }
        val progressForIncentives = durations.flatMap { (classRoom, rangeList) ->
            log.d("Progress for class is: ${rangeList.firstOrNull()?.duration}")
            getProgressFor(classRoom, rangeList)
        }.sortedWith(Comparator { p0, p1 ->
            // zero progress first, then by descending progress
            when {
                // Orders by progress: for values 0.5, 0.0 and 0.8 the result is 0.0, 0.8, 0.5.
                // Afterwards only the progress half of each pair is kept.
                p0.first.progress(p0.second) == p1.first.progress(p1.second) -> 0
                p0.first.progress(p0.second) == 0.0 && p1.first.progress(p1.second) != 0.0 -> -1
                p1.first.progress(p1.second) == 0.0 && p0.first.progress(p0.second) != 0.0 -> 1
                else -> -p0.first.progress(p0.second).compareTo(p1.first.progress(p1.second))
            }
        }).map { it.second }

        // Any session class not listed here is recorded as Unknown.
        val type = when (session) {
            is CompletedCampusSession -> SessionType.Campus
            is CompletedGoalSession -> SessionType.Goal
            is CompletedAutoEarningSession -> SessionType.AutoEarning
            else -> SessionType.Unknown
        }

        val ttSession = TISession(UUID.randomUUID().toString(), session.id, type, progressForIncentives)
        // Progress is written even when the session record is dropped below.
        progressForIncentives.forEach {
            tiRepository.setProgress(it)
        }
        // A session that requires progress but matched no incentive is neither saved nor
        // broadcast.
        if (session.requiresProgress() && ttSession.incentivesProgress.isEmpty()) return@launch

        tiRepository.saveSession(ttSession)

        // Subscribers see only the most recent session, because the channel is conflated.
        _completedSessionChannel.send(ttSession)
    }

    /** Returns the ranges where the session intersects the classroom's window (days it misses give none) */
    private fun calculateDuration(range: ZonedDateTimeRange, classRoom: TIClassRoom): List<ZonedDateTimeRange?> {
        // Windows that the range does not touch yield null, and those nulls are removed here.
        return classRoom.attributes.window.overlap(range).filterNotNull()
    }

    private suspend fun calculateProgress(classRoom: TIClassRoom, incentive: TIIncentive, rangeList: List<ZonedDateTimeRange?>): Pair<TIIncentive, TIIncentiveProgress> {
        val progress = tiRepository.getProgress(classRoom.id, incentive.id)
        // For example, overlaps of 20 and 15 minutes give 35 minutes, and a single overlap is used
        // as it is.
        val duration = when {
            // Several ranges are summed; the filter upstream guarantees the first element is non-null.
            rangeList.size != 1 -> rangeList.fold(Duration.ofSeconds(0)) { acc, range -> acc + range?.duration }
            else -> rangeList.first()!!.duration
        }

        val ttIncentiveProgress = if (incentive.completed(progress, duration)) {
            val now = LocalDate.now()
            // Estimates when the goal was reached: today's date at the first overlap's start plus
            // the time still needed. For example, a 09:00 start with 60 minutes needed and 45
            // already done gives 09:15 in the classroom zone.
            val time = ZonedDateTime.of(now, rangeList.first()!!.start.toLocalTime()
                            .plus(incentive.duration - progress.current),
                    classRoom.timeZone)
            val ttCompletedIncentive = TIIncentiveCompleted(
                    date = time,
                    duration = incentive.duration)

            AnalyticEvent("Teacher Reward Completed").apply {
                attribute("Duration", ttCompletedIncentive.duration.seconds)
                attribute("User Name", userRepository.loggedIn.name)
                attribute("Classroom Name", classRoom.attributes.name)
                attribute("Classroom ID", classRoom.id)
                attribute("Incentive ID", incentive.id)
                attribute("Incentive Name", incentive.name)
            }.post()

            earningNotificationManager.postCompletedIncentiveNotification()

            // The surplus carries forward: 45 done plus 30 now, minus a 60-minute goal, leaves 15
            // minutes.
            val newDuration = (progress.current + duration) - incentive.duration
            progress.with(ttCompletedIncentive, newDuration).let {
                incentive to it
            }
        } else {
            // Below the goal, the overlap is simply added to the current total.
            progress.with(progress.current + duration).let {
                incentive to it
            }
        }
        return ttIncentiveProgress
    }

    private suspend fun getProgressFor(classRoom: TIClassRoom, rangeList: List<ZonedDateTimeRange?>): List<Pair<TIIncentive, TIIncentiveProgress>> {
        // "now" is taken in the classroom's zone so it can be compared with expirations in that
        // same zone.
        val now = Clock.now().utc.withZoneSameInstant(classRoom.timeZone)
        // A missing expiration counts as never expiring and a missing limit as unlimited.
        // Otherwise the expiration must be later than now, and the completed count must be below
        // the limit.
        val incentives = classRoom.incentives.filter {
            // This progress is read again inside calculateProgress, so both reads see the same
            // stored value only if nothing writes in between.
            val progress =tiRepository.getProgress(classRoom.id, it.id)
            (it.expiration?.atZone(classRoom.timeZone)?.compareTo(now) ?: 1 > 0)
            && (it.limit?.compareTo(progress.completed.size) ?: 1 > 0)
        }

        return incentives.map {
            calculateProgress(classRoom, it, rangeList)
        }
    }

    /**
     * Keeps the local school store filled for every school referenced by a classroom.
     */
    private fun setupSchoolListener(): Job = launch {
        val channel = tiRepository.chGetClassRooms()
                .map { classRooms ->
                    classRooms.map { it.attributes.schoolId }
                }
        // Runs for as long as the classroom channel stays open, and handles each emitted list in
        // full.
        channel.consumeEach { schoolIds ->
            for (schoolId in schoolIds) {
                // Ids already stored are skipped. A missing id is fetched again on every emission
                // until an insert succeeds, and the same id may appear more than once in a list.
                val userSchool = schoolRepository.userSchoolRepository.get(schoolId)
                if (userSchool == null) {
                    // The result arrives on the Rx side, so a coroutine is launched in this scope
                    // to store it; failures are only logged.
                    rxRoutes.getSchool(schoolId.toLong())
                            .subscribe({ schoolResponse ->
                                launch {
                                    schoolRepository.userSchoolRepository.insertOrUpdate(schoolResponse.toUserSchool())
                                }
                            }, { error ->
                                log.d("School lookup failed for $schoolId: ${error.message}")
                            })
                }
            }
        }
    }
}
