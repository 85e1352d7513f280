/*
 * Turns activity transitions into monitoring sessions. Entering the selected activity starts a
 * session: a start event is broadcast, every distraction service is started with a callback that
 * rebroadcasts its distractions, and GPS fixes are streamed to those services and to subscribers.
 * Any other transition of that activity ends the session. The activity listener runs under one job
 * and location tracking under a separate session job, so a session can end without stopping the
 * listener. All events go out through one broadcast channel.
 */
package com.fenbetor.lib.features.drive.services.impl

import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.features.drive.models.DMDistractionEvent
import com.fenbetor.lib.features.drive.models.DMLocationEvent
import com.fenbetor.lib.features.drive.models.DMServiceEvent
import com.fenbetor.lib.features.drive.models.DMStartEvent
import com.fenbetor.lib.features.drive.models.DMStopEvent
import com.fenbetor.lib.features.drive.repo.DMRepository
import com.fenbetor.lib.features.drive.services.DMDistractionService
import com.fenbetor.lib.features.drive.services.DMService
import com.fenbetor.lib.system.activity.ActivityTracker
import com.fenbetor.lib.system.activity.models.ActivityTransition
import com.fenbetor.lib.system.activity.models.ActivityType
import com.fenbetor.lib.system.gps.GpsTracker
import com.fenbetor.lib.system.gps.models.LocationAccuracy
import com.fenbetor.lib.system.gps.models.LocationRequest
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import com.fenbetor.lib.utilities.coroutines.valueThenCancel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.filter

internal class PPDMService(
        private val distractionServices: List<DMDistractionService>,
        internal val activityTracker: ActivityTracker,
        private val gpsTracker: GpsTracker,
        private val dmRepository: DMRepository
): DMService, CoroutineScope {


    private val _job = Job()
    /**
     * Parent of the location-tracking coroutine, which is launched with this job instead of _job,
     * so it must be cancelled separately.
     */
    private val _sessionJob = Job()

    private val _gpsRequest = LocationRequest(5000L, LocationAccuracy.High)
    /**
     * With a buffer of one, send suspends while any open subscription still holds an unread event,
     * so a slow subscriber holds up the steps that send.
     */
    private val _events = BroadcastChannel<DMServiceEvent>(1)

    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.backgroundDispatcher

    override suspend fun peekEvent() = _events.openSubscription().valueThenCancel()
    override fun monitorEvents(): ReceiveChannel<DMServiceEvent> = _events.openSubscription()

    override fun start() {
        listenToActivity()
    }

    override fun stop() {
        // Only children are cancelled, so both jobs stay active and start can be called again. No
        // stop event is sent and distraction services are not stopped here.
        _job.cancelChildren()
        _sessionJob.cancelChildren()
    }

    override fun debugUseWalk(useWalk: Boolean) {
        dmRepository.useWalk = useWalk
    }

    override fun usingWalk(): Boolean {
        return dmRepository.useWalk
    }

    override suspend fun dismissService() {
        endSession()
    }

    // Starts a session when the tracked activity is entered and ends it on any other transition
    private fun listenToActivity() = launch {
        activityTracker.listenChanges().filter {
            when {
                // The flag is read on every event, so changing it takes effect at the next
                // transition.
                usingWalk() -> it.type == ActivityType.Walking
                else -> it.type == ActivityType.Driving
            }
        }.consumeEach {
            when {
                it.transition == ActivityTransition.Enter -> startSession()
                else -> endSession()
            }
        }
    }

    private fun trackLocation() = launch(_sessionJob) {
        gpsTracker.listenLocation(_gpsRequest).consumeEach { location ->
            distractionServices.forEach {
                it.onLocation(location)
            }

            _events.send(DMLocationEvent(location))
        }
    }

    private suspend fun onDistraction(distraction: DMDistraction) {
        _events.send(DMDistractionEvent(distraction))
    }

    private suspend fun startSession() {
        _events.send(DMStartEvent)

        distractionServices.forEach {
            it.start { distraction -> onDistraction(distraction) }
        }

        trackLocation()
    }

    private suspend fun endSession() {
        // Cancelling tracking first keeps location events from following the stop event.
        _sessionJob.cancelChildren()

        _events.send(DMStopEvent)

        distractionServices.forEach {
            it.stop()
        }
    }

}
