/*
 * Records drive sessions from a DMService event stream and turns them into saved, scored sessions.
 * start() subscribes to events, then starts the source; a start event opens an in-memory
 * DMSession, location and distraction events append to it under sessionMutex, and a stop event or
 * stop() hands it to saveSession. saveSession scores it, reverse-geocodes its ends, stores it in
 * DMRepository and queues an analytics upload. Unclaimed totals are capped at pointsCap, and
 * claimPoints credits the user, marks sessions claimed and queues the server claim.
 */
package com.fenbetor.lib.features.drive.services.impl

import com.fenbetor.lib.arch.uuid.UUID
import com.fenbetor.lib.features.drive.models.DMClaimRequest
import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval
import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.features.drive.models.DMDistractionEvent
import com.fenbetor.lib.features.drive.models.DMLocationEvent
import com.fenbetor.lib.features.drive.models.DMSession
import com.fenbetor.lib.features.drive.models.DMStartEvent
import com.fenbetor.lib.features.drive.models.DMStopEvent
import com.fenbetor.lib.features.drive.repo.DMRepository
import com.fenbetor.lib.features.drive.services.DMAnalyticService
import com.fenbetor.lib.features.drive.services.DMService
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.geocoding.Geocoder
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.http.HttpManager
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.system.workmanager.WorkManager
import com.fenbetor.lib.system.workmanager.models.WorkNetworkType
import com.fenbetor.lib.system.workmanager.models.WorkResult
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.duration.seconds
import com.fenbetor.lib.temporal.duration.max
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import com.fenbetor.lib.utilities.coroutines.valueThenCancel

import kotlin.coroutines.CoroutineContext

import io.ktor.client.request.request
import io.ktor.client.response.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlinx.serialization.json.Json

internal class PPDMSessionService(
    private val dmRepository: DMRepository,
    private val dmService: DMService,
    private val userInfo: UserInfo,
    private val workManager: WorkManager
): DMSessionService, CoroutineScope {

    /**
     * Session being recorded, null between a stop and the next start; replaced only inside
     * sessionMutex, while stop() reads it for a null check outside the lock.
     */
    private var _currentSession: DMSession? = null
    private val _job = Job()
    /**
     * Upper bound on reported and credited unclaimed points, e.g. unclaimed sessions worth 4, 5
     * and 3 report 10, not 12.
     */
    override val pointsCap: Double = 10.0
    private val sessionMutex: Mutex = Mutex()
    /**
     * Rebuilt on each access but always parented to _job, so each coroutine launched here is a
     * child that cancelChildren() can stop.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.backgroundDispatcher + _job
    /**
     * Conflated, so subscribers see only the latest flag; it reads false until a start event
     * arrives.
     */
    private val _inProgress: ConflatedBroadcastChannel<Boolean> = ConflatedBroadcastChannel(false)

    override fun start() {
        listenEvents()
        dmService.start()
    }

    override fun stop() {
        dmService.stop()
        // Cancels the event listener and any saveSession coroutine still geocoding; _job itself
        // stays active, so the launch below still runs.
        _job.cancelChildren()
        // A session still open is saved rather than dropped; saveSession re-checks under the
        // mutex, so a racing stop event cannot save it twice.
        launch { if (_currentSession != null) saveSession() }
    }

    /**
     * Reads the current value from a fresh subscription and closes it after reading.
     */
    override suspend fun getInProgress() = _inProgress.openSubscription().valueThenCancel()
    override fun listenToSessionInProgress() = _inProgress.openSubscription()

    override suspend fun getCompleted(id: String) = dmRepository.get(id)
    override fun listenCompleted(id: String) = dmRepository.listen(id)
    override suspend fun getCompleted() = dmRepository.getAll()
    override fun listenCompleted() = dmRepository.listenAll()
    override suspend fun getUnclaimedPoints(): Double {
        val unclaimed = dmRepository.getUnclaimed()
        if (unclaimed.isEmpty()) return 0.0
        // reduce throws on an empty list, hence the early return; the sum is then capped, e.g. 4.0
        // + 5.0 + 3.0 = 12.0 yields 10.0.
        val sum = unclaimed.map { it.points }.reduce { acc, points ->  acc + points }
        return sum.coerceAtMost(pointsCap)
    }
    /**
     * Same sum-and-cap rule as getUnclaimedPoints, applied to each list the repository emits; an
     * empty list maps to 0.0.
     */
    override fun listenUnclaimedPoints() = dmRepository.listenUnclaimed().map {
        if (it.isEmpty()) return@map 0.0
        val sum = it.map { it.points }.reduce { acc, points ->  acc + points }
        return@map sum.coerceAtMost(pointsCap)
    }
    override suspend fun getUnclaimedCount() = dmRepository.getUnclaimed().count()
    override fun listenUnclaimedCount() = dmRepository.listenUnclaimed().map { it.count() }
    /**
     * dateRange() supplies a start and end pair used as the repository's query bounds.
     */
    override suspend fun getForTimeInterval(interval: DMDashboardTimeInterval) =
        interval.dateRange().let { dmRepository.getBetween(it.first, it.second) }
    override fun listenForTimeInterval(interval: DMDashboardTimeInterval) =
        interval.dateRange().let { dmRepository.listenBetween(it.first, it.second) }

    /**
     * The user is credited and sessions are marked claimed locally first; the server request is
     * deferred to work that waits for a network connection.
     */
    override suspend fun claimPoints() {
        val points = getUnclaimedPoints()
        val unclaimed = dmRepository.getUnclaimed()
        // Nothing to claim: no credit, no repository change and no work scheduled.
        if (points == 0.0 || unclaimed.isEmpty()) {
            // Edge case
            return
        }
        val ids = unclaimed.map { it.id }
        // The credited amount is the capped total, so sessions worth 12 points in all add 10.
        userInfo.addPoints(points)
        dmRepository.claim(ids)

        workManager.scheduleWork({
            requiresNetworkType = WorkNetworkType.Connected
        }) {
            // Inside the work block, dependencies are resolved afresh instead of using this
            // instance, and the sessions are reloaded by the captured ids.
            val dmRepository = resolve(DMRepository::class)
            val httpManager = resolve(HttpManager::class)
            val client = httpManager.client
            val sessions = dmRepository.get(ids)
            val userInfo: UserInfo = resolve(UserInfo::class)
            try {
                // TODO: make this a data call
                client.request<HttpResponse> {
                    url {
                        encodedPath = "/v2/appusers/drive/claim"
                    }
                    method = HttpMethod.Post
                    body = TextContent(
                        Json.stringify(DMClaimRequest.serializer(), sessions.toClaimRequest(userInfo)),
                        ContentType.Application.Json
                    )
                }.close()
                // The response is closed unread; any exception thrown while building or sending
                // the request yields Failure instead.
                WorkResult.Success
            } catch (throwable: Throwable) {
                println("Error thrown in PPDMRepository while attempting claim call: ${throwable.message} ")
                // TODO: report error
                WorkResult.Failure
            }
        }
    }

    /**
     * Runs for the life of the scope; consumeEach stops when the channel closes or stop() cancels
     * this coroutine, and cancels the channel on exit.
     */
    private fun listenEvents() {
        val channel = dmService.monitorEvents()
        launch {
            channel.consumeEach {
                when (it) {
                    // Events are handled one at a time in arrival order, so a stop event has taken
                    // and cleared the session before a following start creates a new one.
                    DMStartEvent -> onStartEvent()
                    DMStopEvent -> onStopEvent()
                    is DMLocationEvent -> onLocation(it.location)
                    is DMDistractionEvent -> onDistraction(it.distraction)
                    // Additional events not handled by the DM Session Service will be ignored
                }
            }
        }
    }

    /**
     * The flag turns true before the session exists; a session left open by an earlier start is
     * replaced and never saved.
     */
    private suspend fun onStartEvent() {
        _inProgress.offer(true)
        sessionMutex.withLock {
            _currentSession = DMSession(UUID().asString(), ZonedDateTime.now())
        }
    }

    private suspend fun onStopEvent() {
        saveSession()
        _inProgress.offer(false)
    }

    /**
     * Locations missing any of date, speed, lat, lon or isMocked are dropped, and so are locations
     * arriving with no open session; the return leaves the inline withLock block, which releases
     * the lock.
     */
    private suspend fun onLocation(location: Location) {
        sessionMutex.withLock {
            if (location.date == null || location.speed == null || location.lat == null ||
                location.lon == null || location.isMocked == null) return
            _currentSession?.add(location)
        }
    }

    private suspend fun onDistraction(distraction: DMDistraction) {
        sessionMutex.withLock {
            _currentSession?.add(distraction)
        }
    }

    /**
     * Taking and clearing the session under the lock means only one caller, a stop event or
     * stop(), ever receives a given session.
     */
    private suspend fun saveSession() {
        val session = sessionMutex.withLock {
            val session = _currentSession ?: return
            _currentSession = null
            session
        }
        val end = ZonedDateTime.now()
        val activeDistraction = session.distractions.duration

        // Active time is the session span less the summed distraction deductions, clamped below at
        // zero seconds.
        val activeDuration = session.start - end - activeDistraction
        val sanitizedActiveDuration = max(activeDuration, 0.seconds)
        // TODO: determine if we want to allow points only if there are less than a certain amount
        // Points are banded by number of distractions
        val points = when {
            session.distractions.size >= 3 -> 0.0
            else -> sanitizedActiveDuration.asMinutes * 0.1
        } // TODO: get points per minute from config service
        // Geocoding and saving run in a child coroutine, so saveSession returns before the session
        // is stored and onStopEvent sets the flag false first; cancelChildren() in stop() also
        // cancels this coroutine.
        launch {
            // first() throws on an empty location list, and [0] throws on an empty geocoder
            // result; both, like a null city, fall back to the fixed name.
            val startLocation: String = try {
                    Geocoder.reverseGeocode(session.locations.first())[0].city ?: "Struggle Bus"
            } catch (e : Exception) {
                "Struggle Bus"
            }

            val endLocation: String = try {
                Geocoder.reverseGeocode(session.locations.last())[0].city ?: "Struggle Bus"
            } catch (e : Exception){
                "Struggle Bus"
            }

            val completedSession = DMCompletedSession(
                session.id,
                session.locations,
                session.distractions,
                points,
                activeDistraction,
                sanitizedActiveDuration,
                session.start,
                end,
                startLocation,
                endLocation,
                false
            )
            // Stored before the analytics work is queued, so the work can reload the session by
            // id.
            dmRepository.save(completedSession)
            val id = completedSession.id
            // Read here so that the work's block, which is serialised, captures the value and not
            // this coroutine
            val pointsCap = pointsCap
            workManager.scheduleWork({
                requiresNetworkType = WorkNetworkType.Connected
            }) {
                val analyticsService = resolve(DMAnalyticService::class)
                val repo = resolve(DMRepository::class)
                val session = repo.get(id)
                when {
                    // A session no longer in the repository when the work runs is reported as
                    // Failure.
                    session == null -> WorkResult.Failure
                    else -> try {
                        analyticsService.postDriveEnded(session, pointsCap)
                        WorkResult.Success
                    } catch (throwable: Throwable) {
                        WorkResult.Failure
                    }
                }
            }
        }
    }

}
