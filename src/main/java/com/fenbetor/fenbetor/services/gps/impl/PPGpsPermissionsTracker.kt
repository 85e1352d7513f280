/*
 * Tracks whether fine location permission is granted and publishes it as a Boolean stream plus a
 * current value. A BehaviorProcessor starting at false holds the state, and checkPermissions reads
 * the system permission and emits only when it differs. Checks run once at construction and once
 * on each foreground transition. They then repeat on a timer that is disposed when the app leaves
 * the foreground.
 */
package com.fenbetor.fenbetor.services.gps.impl

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.util.Log

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.GpsPermissionsTracker

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PPGpsPermissionsTracker @Inject constructor(
        private val application: Application,
        private val applicationTracker: ApplicationTracker
) :
        GpsPermissionsTracker{

    /**
     * hide() exposes the processor as a plain Flowable so callers cannot push values into it.
     */
    override val rxHasPermissions: Flowable<Boolean>
        get() = mRxHasPermissions.hide()

    private val mRxHasPermissions = BehaviorProcessor.createDefault(false)
    /**
     * Never null because the processor is created with a default value.
     */
    override val hasPermissions: Boolean
        get() = mRxHasPermissions.value!!


    /*
        The permission is polled every 10 seconds while the app is in the foreground
     */
    init {
        observePermissions()

        // checking at creation since an observable is hot
        // and by the time permission status is checked
        // it could give a wrong status since
        // it just has the default initial value
        checkPermissions()
    }

    private fun observePermissions() {
        applicationTracker.rxStatus.subscribe (
            { status ->
                Log.d("Permissions", "Application Status changed ${status.name}")
                if (status == ApplicationStatus.foreground) {
                    checkPermissions()
                    // timer(10s).repeat() re-subscribes after each tick, giving a check roughly
                    // every 10 seconds until disposed.
                    mTimerFlowable = Flowable.timer(10, TimeUnit.SECONDS).repeat().subscribe {
                        checkPermissions()
                    }
                } else {
                    mTimerFlowable?.dispose()
                }
            },
            { e -> Log.e("Permissions", "Got Error ${e.message}")},
            { Log.e("Permissions", "Gps Permissions Application Tracker Completed") }
        )
    }

    private var mTimerFlowable: Disposable? = null

    private fun checkPermissions() {

        Log.d("Permissions", "Checking Permissions")

        val isEnabled = ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // Only changes are emitted: if the value is false and permission is granted, true is
        // emitted once, and later ticks that still read true emit nothing.
        if (mRxHasPermissions.value != isEnabled) {

            Log.d("Permissions", "Permissions Changed to ${isEnabled}")

            mRxHasPermissions.onNext(isEnabled)
        }
    }
}
