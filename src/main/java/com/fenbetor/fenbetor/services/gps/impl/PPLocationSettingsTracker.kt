/*
 * Tracks whether the device's location settings meet a high-accuracy location request and
 * publishes the result as a stream of LocationSettingsTrackerStatus. Construction subscribes to
 * the application status and then runs a first check. Each check is asynchronous, and its
 * listeners push a new status only when it differs from the current one, so subscribers see
 * changes rather than repeats. Until the first answer arrives, the status reads Resolvable.
 */
package com.fenbetor.fenbetor.services.gps.impl

import android.app.Application
import android.util.Log

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.LocationSettingsTracker
import com.fenbetor.fenbetor.services.gps.LocationSettingsTrackerStatus

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PPLocationSettingsTracker @Inject constructor(private val application: Application, private val applicationTracker: ApplicationTracker): LocationSettingsTracker {
    /**
     * Replays the latest status to new subscribers; the Resolvable default keeps value non-null
     * from the start, which status relies on.
     */
    private val mRxStatus: BehaviorProcessor<LocationSettingsTrackerStatus> = BehaviorProcessor.createDefault(LocationSettingsTrackerStatus.Resolvable)
    /**
     * Used here only to describe the requirement the device settings are checked against: 500 ms
     * intervals at high-accuracy priority.
     */
    private val mLocationRequest: LocationRequest = LocationRequest()
            .setInterval(500)
            .setFastestInterval(500)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    init {
        observeTimer()
        // Runs one check whatever the app state, so the status can leave its default before any
        // foreground event.
        checkSettings()
    }

    /**
     * hide() stops callers from casting back to the processor and pushing their own values.
     */
    override val rxStatus: Flowable<LocationSettingsTrackerStatus> get() = mRxStatus.hide()
    override val status: LocationSettingsTrackerStatus get() = mRxStatus.value!!

    internal fun checkSettings() {
        Log.d("Permissions", "Checking Location Settings")
        val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
        val task = LocationServices.getSettingsClient(application).checkLocationSettings(builder.build())

        // Success means the current settings already satisfy the request.
        task.addOnSuccessListener { locationSettingsResponse ->
            if(mRxStatus.value != LocationSettingsTrackerStatus.Satisfied) {
                Log.d("Permissions", "Location Settings Changed to Satisfied")
                mRxStatus.onNext(LocationSettingsTrackerStatus.Satisfied)
            }
        }

        task.addOnFailureListener { e ->
            when ((e as ApiException).statusCode) {
                // The user can fix the settings, for example through the system resolution dialog.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    if(mRxStatus.value != LocationSettingsTrackerStatus.Resolvable) {
                        Log.d("Permissions", "Location Settings Changed to Resolvable")
                        mRxStatus.onNext(LocationSettingsTrackerStatus.Resolvable)
                    }
                }
                // The settings cannot be changed to meet the request, so no resolution is offered.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    if(mRxStatus.value != LocationSettingsTrackerStatus.Unavailable) {
                        Log.d("Permissions", "Location Settings Changed to Unavailable")
                        mRxStatus.onNext(LocationSettingsTrackerStatus.Unavailable)
                    }
                }
            }
        }
    }

    // Re-checks the settings every 10 seconds while the app is in the foreground
    private fun observeTimer() {
        // Kept outside the lambda so a later non-foreground event can dispose the timer that an
        // earlier foreground event started.
        var timerFlowable : Disposable? = null

        applicationTracker.rxStatus.subscribe {
            if (it == ApplicationStatus.foreground) {
                checkSettings()
                // timer emits once after 10 s and completes; repeat resubscribes, giving checks at
                // 10, 20, 30 s and so on after the immediate one.
                timerFlowable = Flowable.timer(10, TimeUnit.SECONDS)
                        .repeat()
                        .subscribe({
                            checkSettings()
                        })
            } else {
                timerFlowable?.dispose()
            }
        }
    }
}
