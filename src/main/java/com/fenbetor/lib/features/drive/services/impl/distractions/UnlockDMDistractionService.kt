/*
 * Turns phone unlock events into driving distractions. Lock-status updates from the tracker are
 * filtered and throttled, and each remaining unlock is paired with the latest location from
 * onLocation. It is then passed as a DMDistraction to the listener given to start. The stop method
 * clears the listener and cancels running collection.
 */
package com.fenbetor.lib.features.drive.services.impl.distractions

import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.features.drive.services.DMDistractionService
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.lock.LockTracker
import com.fenbetor.lib.system.lock.models.LockStatus
import com.fenbetor.lib.temporal.duration.seconds
import com.fenbetor.lib.utilities.coroutines.suspendForValue
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import com.fenbetor.lib.utilities.coroutines.skip
import com.fenbetor.lib.utilities.coroutines.skipEvery
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class UnlockDMDistractionService(private val lockTracker: LockTracker) : DMDistractionService, CoroutineScope {
    private var _listener: (suspend (DMDistraction) -> Unit)? = null
    private val _job: CompletableJob = Job()
    /**
     * Adding _job to the background dispatcher makes every coroutine launched here a child of
     * _job, so stop can cancel them together.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.backgroundDispatcher + _job
    /**
     * Conflated, so only the most recent location is kept and earlier ones are overwritten.
     */
    private var _lastLocation: ConflatedBroadcastChannel<Location> = ConflatedBroadcastChannel()

    override fun onLocation(location: Location) {
        _lastLocation.offer(location)
    }

    override fun start(listener: suspend (DMDistraction) -> Unit) {
        // The listener is stored before the tracker launches, so the first unlock can reach it.
        _listener = listener
        setupTracker()
    }

    override fun stop() {
        _listener = null
        // Using cancelChildren rather than cancel leaves _job active, so a later start can launch
        // a new tracker.
        _job.cancelChildren()
    }

    // Unlock events, ignoring the initial status, reported at most once per 60 seconds
    private fun setupTracker(): Job = launch {
        this@UnlockDMDistractionService.lockTracker.listenToLockStatus()
            .skip(1)
            .filter { it == LockStatus.Unlocked }
            .skipEvery(60.seconds)
            .consumeEach {
                // The last offered location is read from the conflated channel.
                val location = _lastLocation.suspendForValue()
                val distraction = DMDistraction("Phone Unlock", listOf(location), 90.seconds)
                println("Created unlock distraction")
                // If stop has already cleared the listener, the distraction is dropped.
                _listener?.invoke(distraction)
            }
    }
}
