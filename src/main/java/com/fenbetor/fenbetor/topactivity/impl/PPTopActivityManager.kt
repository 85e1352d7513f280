package com.fenbetor.fenbetor.topactivity.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.fenbetor.fenbetor.topactivity.TopActivityManager
import javax.inject.Inject
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.filterNotNull

/**
 * Follows the activity lifecycle: the last resumed FragmentActivity is the top one.
 */
class PPTopActivityManager @Inject constructor(application: Application) :
    TopActivityManager, Application.ActivityLifecycleCallbacks {

    /**
     * Holds the top activity, or null after it is destroyed; conflated, so a new subscription
     * starts with the current value.
     */
    private val topActivity = ConflatedBroadcastChannel<FragmentActivity?>()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The null sent on destroy is filtered out, so receivers are never told that no activity is on
     * top.
     */
    override fun listenToTopActivity(): ReceiveChannel<FragmentActivity> = topActivity.openSubscription().filterNotNull()

    /**
     * An activity that is not a FragmentActivity is ignored, and the previous top stays.
     */
    override fun onActivityResumed(activity: Activity?) {
        (activity as? FragmentActivity)?.let { topActivity.offer(it) }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity?) {}

    override fun onActivityPaused(activity: Activity?) {}

    override fun onActivityStopped(activity: Activity?) {}

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity?) {
        // Cleared only when the destroyed activity is still the top one; destroying a background
        // activity changes nothing.
        if (topActivity.valueOrNull === activity) topActivity.offer(null)
    }
}
