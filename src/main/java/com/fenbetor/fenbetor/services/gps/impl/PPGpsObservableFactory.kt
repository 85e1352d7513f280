/*
 * Turns fused location provider callbacks into a shared RxJava Flowable of GpsPoint values. The
 * constructor creates one provider client and starts one background HandlerThread per factory, and
 * every stream from create registers its callback on that thread's looper. Location updates are
 * requested when the first subscriber arrives. They are removed through the cancellable when the
 * shared subscription ends.
 */
package com.fenbetor.fenbetor.services.gps.impl

import android.annotation.SuppressLint
import android.app.Application
import android.os.HandlerThread

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.fenbetor.fenbetor.services.gps.GpsObservableFactory
import com.fenbetor.fenbetor.services.gps.GpsPoint

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe

import java.util.UUID

import javax.inject.Inject

class PPGpsObservableFactory @Inject constructor(
        val application: Application
) : GpsObservableFactory {

    private val _provider : FusedLocationProviderClient
    private val _locationThread: HandlerThread
    init {
        _provider = FusedLocationProviderClient(application)
        // A random UUID suffix keeps the thread name distinct when more than one factory exists.
        _locationThread = HandlerThread("com.fenbetor.gps.thread.${UUID.randomUUID()}")
        _locationThread.start()
    }

    @SuppressLint("MissingPermission")
    override fun create(request: LocationRequest): Flowable<GpsPoint> {
        return Flowable.create(FlowableOnSubscribe<GpsPoint> { emitter ->

            val callback = object : LocationCallback () {
                override fun onLocationResult(result: LocationResult) {
                    // One result can batch several fixes, and each is emitted in order, so with
                    // LATEST backpressure a slow subscriber may only see the last fix of a batch.
                    result.locations.forEach { location ->
                        val point = GpsPoint(
                          location.longitude,
                          location.latitude,
                          location.isFromMockProvider
                        )

                        emitter.onNext(point)
                    }
                }
            }

            // The callback events run on the background _locationThread,
            // so the callback is kept for the later removal on cancel

            _provider.requestLocationUpdates(request, callback, _locationThread.looper)
            // Without this the callback would stay registered and keep delivering fixes after all
            // subscribers leave.
            emitter.setCancellable {
                _provider.removeLocationUpdates(callback)
            }
        }, BackpressureStrategy.LATEST) // keep only the latest point
                .replay(1).refCount() // share one subscription and replay the last point to new subscribers
    }

}
