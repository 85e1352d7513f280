/*
 * Turns phone calls into distraction reports. Locations arrive through onLocation into a conflated
 * broadcast channel, while a tracker coroutine listens to call events. On call start it subscribes
 * to that channel and buffers each location. On call end it cancels the subscription, reports the
 * buffered locations to the listener and clears them. stop clears the listener and cancels every
 * child coroutine.
 */
package com.fenbetor.lib.features.drive.services.impl.distractions

import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.features.drive.services.DMDistractionService
import com.fenbetor.lib.system.call.CallService
import com.fenbetor.lib.system.call.models.CallEventType
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.duration.ms
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class CallDMDistractionService(private val callService: CallService) : DMDistractionService, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.backgroundDispatcher + _job

    private val _job = Job()

    /**
     * Child of _job, so stop() also cancels any open call subscription (start() makes a new one),
     * while ending one call cancels only its own collector.
     */
    private var _callJob = Job(_job)

    private val _locations = ConflatedBroadcastChannel<Location>()

    private var _listener: (suspend (DMDistraction) -> Unit)? = null

    override fun onLocation(location: Location) {
        // A conflated channel keeps only the newest location, so a subscription opened at call
        // start receives that location straight away.
        _locations.offer(location)
    }

    override fun start(listener: suspend (DMDistraction) -> Unit): Unit {
        _listener = listener
        // stop cancels the old _callJob, and a cancelled Job takes no new children, so each start
        // needs a fresh one.
        _callJob = Job(_job)
        setupTracker()
    }

    override fun stop() {
        _listener = null
        _job.cancelChildren()
    }

    private fun setupTracker() = launch {

        val locations = mutableListOf<Location>()

        callService.listen().consumeEach { event ->
            when (event.type) {
                CallEventType.Started -> {
                    // A second Started before Ended opens another collector, so each location is
                    // then added once per open collector.
                    callLocations { locations.add(it) }
                }
                CallEventType.Ended -> {
                    // Only the collectors are cancelled, and _callJob stays active for the next
                    // call.
                    _callJob.cancelChildren()
                    // A copy is passed because the buffer is cleared on the next line.
                    if (locations.isNotEmpty()) postCallDistraction(locations.toList())
                    locations.clear()
                }
            }
        }

        // Post any remaining locations
        if (locations.isNotEmpty()) postCallDistraction(locations)
    }

    private fun callLocations(block: (Location) -> Unit) = launch(_callJob) {
        _locations.openSubscription().consumeEach(block)
    }

    /**
     * The duration is (first date − last date) / 2, so dates of 10 000 ms and 4 000 ms give 3 000
     * ms.
     */
    private suspend fun postCallDistraction(locations: List<Location>) {

        // Register a distraction
        val distraction = DMDistraction(
            "Phone Call",
            locations,
            ((locations.first().date - locations.last().date).toMs / 2).ms
        )

        // After stop there is no listener, and the distraction is dropped.
        _listener?.invoke(distraction)
    }
}
