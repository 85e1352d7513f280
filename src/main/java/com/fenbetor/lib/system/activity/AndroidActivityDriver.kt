/*
 * Bridges the Play services activity recognition client to the library. It registers for enter and
 * exit transitions of four activity types, which arrive as broadcasts at ActivityTrackerReceiver
 * through a PendingIntent. Each received event is converted to the library's ActivityEvent and
 * passed to the most recently set callback. Construction publishes the object as the shared
 * instance the receiver uses, so a driver must exist before any broadcast arrives. start and stop
 * add and remove the subscription for that same PendingIntent.
 */
package com.fenbetor.lib.system.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.fenbetor.lib.system.activity.models.ActivityEvent

internal class AndroidActivityDriver(context: Context) : ActivityDriver {

    companion object {
        /**
         * Reassigned by every construction, so the most recently created driver receives all
         * broadcasts; unset until the first one is built.
         */
        internal lateinit var instance: AndroidActivityDriver
    }

    /**
     * Eight transitions: enter and exit for in-vehicle, walking, still and bicycle, the same four
     * types that toLibEvent maps to named library types.
     */
    private val _request = ActivityTransitionRequest(listOf(
        ActivityTransition.Builder()
            .setActivityType(DetectedActivity.IN_VEHICLE)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
            .build(),
        ActivityTransition.Builder()
            .setActivityType(DetectedActivity.IN_VEHICLE)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
            .build(),
        ActivityTransition.Builder()
            .setActivityType(DetectedActivity.WALKING)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
            .build(),
        ActivityTransition.Builder()
            .setActivityType(DetectedActivity.WALKING)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
            .build(),
        ActivityTransition.Builder()
            .setActivityType(DetectedActivity.STILL)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
            .build(),
        ActivityTransition.Builder()
            .setActivityType(DetectedActivity.STILL)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
            .build(),
        ActivityTransition.Builder()
            .setActivityType(DetectedActivity.ON_BICYCLE)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
            .build(),
        ActivityTransition.Builder()
            .setActivityType(DetectedActivity.ON_BICYCLE)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
            .build()
    ))

    /**
     * Explicit intent to ActivityTrackerReceiver that carries the action onReceive checks; stop
     * can cancel the subscription only because it passes this same PendingIntent.
     */
    private val _intent = PendingIntent.getBroadcast(context, 0, Intent(context, ActivityTrackerReceiver::class.java).apply {
        action = ActivityTrackerReceiver.action
    }, 0)

    private val _client = ActivityRecognition.getClient(context)

    init {
        instance = this
    }

    /**
     * Holds a single callback: a later call to callback replaces the earlier one, and events that
     * arrive while it is null are dropped.
     */
    private var _callback: (suspend (ActivityEvent) -> Unit)? = null

    internal suspend fun onEvent(event: ActivityTransitionEvent) {
        // Converts the event with toLibEvent and suspends until the callback returns, which the
        // receiver waits for through runBlocking.
        _callback?.invoke(event.toLibEvent())
    }

    override fun start() {
        _client.requestActivityTransitionUpdates(_request, _intent)
    }

    override fun stop() {
        _client.removeActivityTransitionUpdates(_intent)
    }

    override fun callback(block: suspend (ActivityEvent) -> Unit) {
        _callback = block
    }
}
