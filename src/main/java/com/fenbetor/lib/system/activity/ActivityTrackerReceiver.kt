/*
 * Broadcast entry point for activity transition results: it accepts only its own action, unpacks
 * the transition events and hands each one, in order, to the shared AndroidActivityDriver
 * instance.
 */
package com.fenbetor.lib.system.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityTransitionResult
import kotlinx.coroutines.runBlocking

internal class ActivityTrackerReceiver : BroadcastReceiver() {

    companion object {
        const val action = "com.fenbetor.lib.activity.event"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The action must match the one AndroidActivityDriver puts on its PendingIntent, so other
        // broadcasts are ignored.
        if (intent == null || intent.action != action) {
            return
        }

        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)?.let {
                it.transitionEvents
            } ?: return

            result.forEach { event ->
                runBlocking {
                    AndroidActivityDriver.instance.onEvent(event)
                }
            }
        }
    }
}
