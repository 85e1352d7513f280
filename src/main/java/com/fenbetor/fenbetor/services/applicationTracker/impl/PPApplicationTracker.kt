/*
 * Tracks foreground and background state by registering itself for activity lifecycle callbacks
 * and counting starts against stops. Each start or stop re-evaluates the status, which is
 * published through a BehaviorProcessor so new subscribers get the latest value at once and the
 * getters can read it synchronously. A second processor holds the most recently created activity
 * and is cleared whenever the app is judged to be in the background. A new status is emitted only
 * when it differs from the current one.
 */
package com.fenbetor.fenbetor.services.applicationTracker.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import com.bugsnag.android.BreadcrumbType
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.system.Optional

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

import javax.inject.Inject

class PPApplicationTracker @Inject constructor(private val application: Application, private val errorTracker: ErrorTracker) : ApplicationTracker, Application.ActivityLifecycleCallbacks {

    private val _tag = "ApplicationTracker"

    /**
     * Seeded with background so the value-reading getters never see null before the first
     * callback.
     */
    private val mRxStatus: BehaviorProcessor<ApplicationStatus> = BehaviorProcessor.createDefault(ApplicationStatus.background)
    private val mRxActivity: BehaviorProcessor<Optional<Activity>> = BehaviorProcessor.createDefault(Optional(null))

    override val rxStatus: Flowable<ApplicationStatus>
        get() = mRxStatus.hide()

    override val status: ApplicationStatus
        get() = mRxStatus.value!!

    override val rxTopActivity: Flowable<Optional<Activity>>
        get() = mRxActivity

    override val topActivity: Optional<Activity>
        get() = mRxActivity.value!!

    /**
     * Neither counter is ever decremented; foreground means more starts than stops. E.g. start A
     * (1>0), start B (2>0), stop A (2>1) stays foreground, then stop B (2=2) goes background.
     */
    private var startedCount = 0
    private var stoppedCount = 0

    init {
        setupApplication()
        // With both counts at zero this resolves to background, clearing the top activity and
        // leaving a backgrounded breadcrumb.
        checkStatus(null)
    }

    private fun setupApplication() {
        Log.i(_tag, "Registering for life cycle callbacks.")
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity?) {
        startedCount++
        Log.i(_tag, "Activity: $activity Started. Started Count: $startedCount")
        checkStatus(activity)
    }

    override fun onActivityStopped(activity: Activity?) {
        stoppedCount++
        Log.i(_tag, "Activity: $activity Stopped. Stopped Count: $stoppedCount")
        checkStatus(activity)
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        mRxActivity.onNext(Optional(activity))
    }

    private fun checkStatus(activity: Activity?) {
        Log.i(_tag, "Activity $activity")
        // A breadcrumb is left on every call, even when the status does not change.
        val status =  if (startedCount > stoppedCount) {
            errorTracker.leaveBreadCrumb(_tag, BreadcrumbType.PROCESS, mutableMapOf(Pair("app", "foregrounded")))
            ApplicationStatus.foreground
        } else {
            mRxActivity.onNext(Optional(null))
            errorTracker.leaveBreadCrumb(_tag, BreadcrumbType.PROCESS, mutableMapOf(Pair("app", "backgrounded")))
            ApplicationStatus.background
        }

        if (mRxStatus.value != status) {
            Log.i(_tag, "Status Changed: $status")
            mRxStatus.onNext(status)
        }
    }

    override fun onActivityPaused(activity: Activity?) {}

    override fun onActivityResumed(activity: Activity?) {}

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity?) {}
}
