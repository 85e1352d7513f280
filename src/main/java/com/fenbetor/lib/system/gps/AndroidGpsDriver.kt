/*
 * Adapts the fused location client to GpsDriver and converts each platform fix into the library's
 * Location. One-shot reads turn the client's task callbacks into a suspend call. Continuous
 * updates arrive on a dedicated handler thread and are forwarded into a channel, and closing that
 * channel unregisters the callback and cancels any pending sends. Permission queries go to the
 * injected tracker.
 */
package com.fenbetor.lib.system.gps

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location as AndroidLocation
import android.os.Build
import android.os.HandlerThread
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.gps.models.LocationAccuracy
import com.fenbetor.lib.system.gps.models.LocationRequest
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AndroidGpsDriver(context: Context, private val permissionTracker: GpsPermissionTracker) : GpsDriver {

    private val _provider = FusedLocationProviderClient(context)
    /**
     * Started in init, this thread's looper receives every update callback, which keeps them off
     * the caller's thread.
     */
    private val _locationThread = HandlerThread("com.fenbetor.gps.thread.${UUID.randomUUID()}")

    init {
        _locationThread.start()
    }

    @SuppressLint("MissingPermission")
    override suspend fun lastLocation(): Location? {
        // If the last-location task fails, this call returns null.
        return suspendCoroutine { continuation ->

            _provider.lastLocation.addOnSuccessListener { location ->
                when (location) {
                    // A successful task with no cached fix also resolves to null, rather than
                    // waiting for a new fix.
                    null -> continuation.resume(null)
                    else -> continuation.resume(location.toLibLocation())
                }
            }.addOnFailureListener {
                continuation.resume(null)
            }

        }
    }

    override fun listenLocation(request: LocationRequest): ReceiveChannel<Location> {
        return createChannel(request)
    }

    override fun listenHasPermissions(): ReceiveChannel<Boolean> {
        return permissionTracker.listenHasPermissions()
    }

    override suspend fun hasPermissions(): Boolean {
        return permissionTracker.hasPermissions()
    }

    @SuppressLint("MissingPermission")
    fun createChannel(request: LocationRequest): ReceiveChannel<Location> {
        // The channel is rendezvous by default, so each send suspends until the consumer receives.
        val channel = Channel<Location>()
        val job = Job()

        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // Send suspends but the callback cannot, so each batch gets its own coroutine
                // under job, and fixes within a batch are sent in list order.
                GlobalScope.launch(job) {
                    result.locations.forEach {
                        // Sends are skipped once the consumer has closed the channel, because
                        // sending to a closed channel throws.
                        if (!channel.isClosedForSend){
                            channel.send(it.toLibLocation())
                        }
                    }
                }
            }
        }

        _provider.requestLocationUpdates(request.toAndroidRequest(), callback, _locationThread.looper)

        // This runs when the consumer closes or cancels the channel. Unregistering first stops new
        // batches from arriving, then cancelling job ends any sends still suspended.
        channel.invokeOnClose {
            _provider.removeLocationUpdates(callback)
            job.cancel()
        }

        return channel
    }
}

fun LocationRequest.toAndroidRequest(): com.google.android.gms.location.LocationRequest {
    val priority = when(accuracy){
        LocationAccuracy.High -> com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
        LocationAccuracy.Low -> com.google.android.gms.location.LocationRequest.PRIORITY_LOW_POWER
    }
    // Using interval for both settings keeps delivery no faster than requested. For example, an
    // interval of 5000 means about one fix every 5000 ms.
    return com.google.android.gms.location.LocationRequest.create()
            .setInterval(interval)
            .setFastestInterval(interval)
            .setPriority(priority)
}

fun AndroidLocation.toLibLocation(): Location {
    // The mock flag exists only from API 18, so older devices report false.
    val isMock = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> isFromMockProvider
        else -> false
    }

    // The timestamp is the time of conversion, not the fix's own time.
    return Location(
            latitude,
            longitude,
            isMock,
            speed,
            ZonedDateTime.now()
    )
}
