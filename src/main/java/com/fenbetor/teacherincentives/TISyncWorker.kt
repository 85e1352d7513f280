/*
 * Background WorkManager job that uploads one completed earning session to the server. doWork
 * reads a session id from input data, loads the stored TISession and dispatches on its type to a
 * campus, goal or auto-earning uploader. Each uploader loads the full completed session from its
 * own repository and counts the classrooms from TIRepository. It then bridges an Rx request into a
 * suspension with suspendCoroutine, resuming with success or rethrowing the error. doWork turns
 * any thrown error into failure and records the outcome as synced or sync failed.
 */
package com.fenbetor.teacherincentives

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.earning.EarningServerService
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.earning.campus.CampusRepository
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.earning.goal.GoalRepository
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.teacherincentives.models.SessionType
import com.fenbetor.teacherincentives.models.TISession
import kotlinx.coroutines.coroutineScope
import org.threeten.bp.ZoneId
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import javax.inject.Inject

class TISyncWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var campusRepository: CampusRepository

    @Inject
    lateinit var goalRepository: GoalRepository

    @Inject
    lateinit var autoEarningRepository: AutoEarningRepository

    @Inject
    lateinit var earningRoutes: EarningServerService

    @Inject
    lateinit var tiRepository: TIRepository

    @Inject
    lateinit var errorTracker: ErrorTracker

    /**
     * Injection runs in the constructor, so every lateinit dependency is set before WorkManager
     * calls doWork.
     */
    init {
        ComponentInjectMap.applicationComponent.inject(this)
    }

    override suspend fun doWork(): Result = coroutineScope {
        val sessionId = inputData.getString(Keys.sessionId)
        Log.v("Worker", "doing work for earning session $sessionId in worker $id")
        // Without an id there is nothing to mark in the repository, so the job fails straight away
        // and reports a handled error.
        if (sessionId == null) {
            log.e("Session was null when trying to sync from TISyncWorker")
            errorTracker.logHandled(Error("Session was null when trying to sync from TISyncWorker"))
            return@coroutineScope Result.failure()
        }

        // An id with no stored session fails before any status setter runs.
        val session = tiRepository.getSession(sessionId) ?: return@coroutineScope Result.failure()

        // Errors from the uploaders end up in this catch and become Result.failure, including
        // errors passed to resumeWithException by the Rx error callbacks.
        val workerResult = try {
            when (session.type) {
                SessionType.Campus -> syncCampus(session)
                SessionType.Goal -> syncGoal(session)
                SessionType.AutoEarning -> syncAutoEarning(session)
                SessionType.Unknown -> {
                    errorTracker.logHandled(Error("Tried to sync unknown session type"))
                    Result.failure()
                }
            }
        } catch (ex: Throwable) {
            Log.v("Worker", "Failed due to error ${ex.localizedMessage}")
            errorTracker.logHandled(ex)
            Result.failure()
        }

        // Only success and failure are produced above, so one of these branches always writes the
        // session's final status before the result is returned.
        when (workerResult) {
            is Result.Success -> {
                Log.v("Worker", "Successful sync of $sessionId")
                tiRepository.setSessionSynced(sessionId)
            }

            is Result.Failure -> {
                Log.v("Worker", "Failed sync of $sessionId")
                tiRepository.setSessionSyncFailed(sessionId)
            }
        }

        // Returning failure rather than retry means WorkManager does not rerun this job, and the
        // failed status stays in the repository.
        workerResult
    }

    /**
     * Waits for the stored completed campus session, then posts its points, times and locations
     * together with the incentive progress of this session.
     */
    private suspend fun syncCampus(session: TISession) = coroutineScope {
        // This waits for the first completed campus session that has a non-null value. If the
        // repository never emits one and never ends, the worker stays suspended. An error from the
        // stream, or its end without a value, is routed into the continuation.
        val campusSession = suspendCoroutine<CompletedCampusSession> { continuation ->
            campusRepository.rxGetCompleted(session.sessionId).filter { it.value != null }.map { it.value!! }.firstOrError().subscribe({
                continuation.resume(it)
            }) {
                continuation.resumeWithException(it)
            }
        }

        val format = serverNumberFormat()

        val classRooms = tiRepository.getClassRooms()
        // Counts every classroom returned, not only those this session progressed: with three
        // classrooms and progress in one, totalClasses is 3 and classRoomsProgressed lists one.
        val totalClasses = classRooms.size

        // Start and end are shifted to UTC and stripped of their zone before formatting, so a
        // 09:00 start at UTC+2 becomes the local time 07:00.
        suspendCoroutine<Result> { continuation ->
            earningRoutes.postEarnEnd(
                    format.format(campusSession.points),
                    format.format(campusSession.campusPoints),
                    format.format(campusSession.timePoints),
                    0,
                    campusSession.duration.toSeconds,
                    campusSession.start.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime().format(),
                    campusSession.end.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime().format(),
                    true,
                    format.format(campusSession.startLocation.latitude),
                    format.format(campusSession.startLocation.longitude),
                    format.format(campusSession.endLocation.latitude),
                    format.format(campusSession.endLocation.longitude),
                    campusSession.fenceId,
                    signature = campusSession.signature(),
                    classRoomsProgressed = session.incentivesProgress.uniqueClassRooms(),
                    incentivesProgressed = session.incentivesProgress.uniqueIncentives(),
                    totalClasses = totalClasses
            ).retryWithEB().background().subscribe({
                continuation.resume(Result.success())
            }) {
                // An error that gets past retryWithEB is rethrown from suspendCoroutine and caught
                // in doWork.
                continuation.resumeWithException(it)
            }
        }
    }

    private suspend fun syncGoal(session: TISession) = coroutineScope {

        // The incentive and classroom lists come from the stored TISession, not from the goal
        // repository.
        val incentives = session.incentivesProgress.uniqueIncentives()
        val classRooms = session.incentivesProgress.uniqueClassRooms()

        // A missing completed goal session yields failure, which doWork records through
        // setSessionSyncFailed.
        val goalSession = goalRepository.getCompleted(session.sessionId) ?: return@coroutineScope Result.failure()
        val totalClasses = tiRepository.getClassRooms().size

        // Unlike the other uploaders, the goal upload sends a single payload built by
        // goalSession.encrypt from the class count and the progressed incentives and classrooms.
        suspendCoroutine<Result> { continuation ->
            earningRoutes.postGoalSessionFinished(
                    goalSession.encrypt(
                            totalClasses,
                            incentives,
                            classRooms
                    )
            ).retryWithEB().subscribe({
                continuation.resume(Result.success())
            }) {
                continuation.resumeWithException(it)
            }
        }
    }

    private suspend fun syncAutoEarning(session: TISession) = coroutineScope {

        // A missing completed auto-earning session fails the same way as a missing goal session.
        val autoEarningSession = autoEarningRepository.getCompleted(session.sessionId) ?: return@coroutineScope Result.failure()

        val format = serverNumberFormat()

        val totalClasses = tiRepository.getClassRooms().size

        // Campus points and time points are sent as the literal "0", so only the session's own
        // points, times, locations and signature vary. No retry operator is applied, so the first
        // error fails the sync.
        suspendCoroutine<Result> { continuation ->
            earningRoutes.postAutoEarn(
                    points = format.format(autoEarningSession.points),
                    schoolId = autoEarningSession.schoolId,
                    campusPoints = "0",
                    seconds = autoEarningSession.duration.toSeconds,
                    start = autoEarningSession.start.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime().format(),
                    end = autoEarningSession.end.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime().format(),
                    startLat = format.format(autoEarningSession.startLocation.latitude),
                    startLon = format.format(autoEarningSession.startLocation.longitude),
                    endLat = format.format(autoEarningSession.endLocation.latitude),
                    endLon = format.format(autoEarningSession.endLocation.longitude),
                    timePoints = "0",
                    fenceId = autoEarningSession.fenceId,
                    signature = autoEarningSession.signature(),
                    classRoomsProgressed = session.incentivesProgress.uniqueClassRooms(),
                    incentivesProgressed = session.incentivesProgress.uniqueIncentives(),
                    totalClasses = totalClasses
            ).background().subscribe({
                continuation.resume(Result.success())
            }) {
                continuation.resumeWithException(it)
            }
        }
    }

    /**
     * Input data key under which whoever enqueues this worker must put the session id; doWork
     * fails when it is absent.
     */
    object Keys {
        const val sessionId = "sessionId"
    }

}
