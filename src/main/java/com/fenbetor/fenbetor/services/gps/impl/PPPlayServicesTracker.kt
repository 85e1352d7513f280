/*
 * Publishes whether Google Play Services is usable on the device as a Boolean stream. Construction
 * subscribes to the application status and then runs one check. Each check compares the result
 * with the current value and emits only on a change, so the stream starts at false and repeats no
 * value.
 */
package com.fenbetor.fenbetor.services.gps.impl

import android.app.Application
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.PlayServicesTracker

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PPPlayServicesTracker @Inject constructor(private val application: Application, private val applicationTracker: ApplicationTracker): PlayServicesTracker {
    /**
     * Starts false, so available reads non-null and negative until a check reports success.
     */
    private val mRxAvailable: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    init {
        observePlayServices()
        checkPlayServices()
    }

    override val rxAvailable: Flowable<Boolean> get() = mRxAvailable.hide()
    override val available: Boolean get() = mRxAvailable.value!!

    // Re-checks Play Services every 10 seconds while the app is in the foreground
    private fun observePlayServices() {
        // Kept outside the lambda so a non-foreground event can stop the timer that the foreground
        // event started.
        var timerFlowable : Disposable? = null

        applicationTracker.rxStatus.subscribe {
            if (it == ApplicationStatus.foreground) {
                checkPlayServices()
                // timer completes after one 10 s tick and repeat restarts it, so checks run every
                // 10 s until disposed.
                timerFlowable = Flowable.timer(10, TimeUnit.SECONDS)
                    .repeat()
                    .subscribe({
                        checkPlayServices()
                    })
            } else {
                timerFlowable?.dispose()
            }
        }
    }

    internal fun checkPlayServices() {
        // Any error thrown during the check is logged, and the last published value stays in
        // place.
        try {
            Log.d("Permissions", "Checking Play Services")
            // Any result other than SUCCESS, such as a required update, counts as unavailable.
            val playServiceStatusIsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS

            if(mRxAvailable.value != playServiceStatusIsAvailable) {
                Log.d("Permissions", "Play Services Changed to $playServiceStatusIsAvailable")
                mRxAvailable.onNext(playServiceStatusIsAvailable)
            }
        } catch(t: Throwable) {
            Log.e("PlayServicesPermission", "Error thrown ${t.message}")
        }
    }
}
