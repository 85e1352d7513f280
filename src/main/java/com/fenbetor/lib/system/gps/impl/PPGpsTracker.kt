package com.fenbetor.lib.system.gps.impl

import com.fenbetor.lib.system.gps.GpsDriver
import com.fenbetor.lib.system.gps.GpsTracker
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.gps.models.LocationAccuracy
import com.fenbetor.lib.system.gps.models.LocationRequest
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import com.fenbetor.lib.utilities.coroutines.forward

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.filter

/**
 * Provides location tracking as a high level wrapper. Differs greatly from [driver], that this is much more of a comfortable
 * api. Drivers generally return channels that we can scope and close, so we must manage those cautiously
 */
class PPGpsTracker(private val driver: GpsDriver) : GpsTracker, CoroutineScope {
    /**
     * Every tracking coroutine hangs off this job, and none of them outlives it.
     */
    private val _job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.backgroundDispatcher + _job

    override suspend fun lastLocation(): Location? {
        // Suspends until permission is granted, possibly forever, instead of returning null early.
        waitForPermissions()
        return driver.lastLocation()
    }

    override suspend fun nextLocation(): Location {
        val channel = createWaitingChannel(defaultRequest)
        val next = try {
            channel.receive()
        } finally {
            // Cancelling after the first fix closes locationChannel, which in turn cancels the
            // permission and driver streams.
            channel.cancel()
        }
        return next
    }

    override fun listenLocation(request: LocationRequest): ReceiveChannel<Location> =
        createWaitingChannel(request)

    override fun listenHasPermissions() = driver.listenHasPermissions()

    override suspend fun hasPermissions() = driver.hasPermissions()

    /**
     * A helper function to wait for permissions to become available while retaining code readability
     */
    private suspend fun waitForPermissions() {
        val channel = driver.listenHasPermissions()
            .filter { it }

        try {
            channel.receive()
        } finally {
            // The filtered channel keeps the driver's permission stream alive, so it is cancelled
            // once the first true value arrives, or the caller is cancelled.
            channel.cancel()
        }
    }

    /**
     * Does all of the scaffolding to create appropriate [ReceiveChannel]'s and [Job]'s depending on listenHasPermissions()
     * and then emits that receive channel of coordinates. Emits nothing when permissions are not granted,
     * but will work as expected when permissions are granted or revoked at any time
     */
    private fun createWaitingChannel(request: LocationRequest): ReceiveChannel<Location> {
        val permissionChannel = driver.listenHasPermissions()

        val locationChannel = Channel<Location>()
        var currentChannel: ReceiveChannel<Location>? = null

        launch {
            permissionChannel.consumeEach {
                when {
                    it -> {
                        // Each true emission opens a fresh driver stream; the forwarding coroutine
                        // below is a child of this scope, so it ends only when its stream is
                        // cancelled or the tracker job is.
                        currentChannel = driver.listenLocation(request)
                        launch {
                            currentChannel?.forward(locationChannel)
                        }
                    }
                    else -> {
                        // A revoked permission drops the driver stream but leaves locationChannel
                        // open, so listeners simply see a gap until permission returns.
                        currentChannel?.cancel()
                        currentChannel = null
                    }
                }
            }
        }
        // Closing or cancelling the returned channel is the only teardown path: it stops the
        // permission stream and the current driver stream, so both must stay reachable from here.
        locationChannel.invokeOnClose {
            permissionChannel.cancel()
            currentChannel?.cancel()
        }

        return locationChannel
    }

    companion object {
        /**
         * One update per 1000 units of the request's interval at high accuracy, used by
         * nextLocation.
         */
        val defaultRequest = LocationRequest(1000, LocationAccuracy.High)
    }

}
