/*
 * Keeps the app's current FragmentActivity, fed by activity lifecycle callbacks into a conflated
 * broadcast channel that holds only the latest value. Callers can read that value now, suspend
 * until it is present or observe it as a Flow. The same access exists for the NavController, when
 * the activity implements HasNavController, and for its support FragmentManager. Building the
 * singleton registers the lifecycle callbacks, registers every injected RoutingMap with
 * NavigationRouter and publishes the companion instance.
 */
package com.fenbetor.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import androidx.navigation.NavController
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.RoutingMap
import com.fenbetor.fenbetor.HasNavController
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.first
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Helper class for navigation. Exposes both reactive subscriptions and suspending access to state
 */
@Singleton
class NavigationHelper @Inject constructor(
    private val application: Application,
    private val routingMaps: Set<RoutingMap>
) : Application.ActivityLifecycleCallbacks {

    /**
     * Starts as null and keeps only the newest offer; null means that no FragmentActivity is
     * current.
     */
    private var currentActivity = ConflatedBroadcastChannel<FragmentActivity?>(null)

    init {
        // The lateinit companion instance throws on read until this constructor has run.
        instance = this
        application.registerActivityLifecycleCallbacks(this)

        routingMaps.forEach {
            NavigationRouter.register(it)
        }
    }

    /**
     * A new subscription receives the current value first, so this returns at once if a non-null
     * activity is already stored.
     */
    suspend fun waitForActivity(): FragmentActivity = currentActivity
        .openSubscription()
        .filter { it != null }
        .map { it!! }.first()

    /**
     * Returns the conflated current value, which may be null.
     */
    fun getActivity(): FragmentActivity? = currentActivity.valueOrNull

    fun listenActivity(): Flow<FragmentActivity> =
        currentActivity.asFlow().filter { it != null }.map { it!! }


    /**
     * Activities that do not implement HasNavController are skipped, so this may suspend while a
     * plain FragmentActivity is current.
     */
    suspend fun waitForNavController(): NavController = currentActivity
        .openSubscription()
        .filter { it != null && it is HasNavController }
        .map { (it!! as HasNavController) }.first().navController

    val navController: NavController?
        get() = (currentActivity.valueOrNull as? HasNavController)?.navController


    fun listenNavController(): Flow<NavController> {
        // Activities without a NavController are filtered out rather than emitted as null.
        return listenActivity().map { (it as? HasNavController)?.navController }
            .filter { it != null }
            .map { it!! }
    }


    suspend fun waitForFragmentManager(): FragmentManager = currentActivity
        .openSubscription()
        .filter { it != null }
        .map { it!! }.first()
        .supportFragmentManager

    val fragmentManager: FragmentManager?
        get() = currentActivity.valueOrNull?.supportFragmentManager


    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // An Activity that is not a FragmentActivity is offered as null, which clears the current
        // value.
        currentActivity.offer(activity as? FragmentActivity)
    }

    override fun onActivityStopped(activity: Activity?) {
        // Do nothing
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // Do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        // Do nothing
    }

    override fun onActivityStarted(activity: Activity?) {
        currentActivity.offer(activity as? FragmentActivity)
    }

    override fun onActivityResumed(activity: Activity?) {
        currentActivity.offer(activity as? FragmentActivity)
    }

    override fun onActivityPaused(activity: Activity?) {
        // Only the stored activity is cleared, so a pause for some other activity leaves the
        // stored one untouched.
        if (currentActivity.value == activity) {
            currentActivity.offer(null)
        }
    }


    companion object {
        lateinit var instance: NavigationHelper private set
    }
}
