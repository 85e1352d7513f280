/*
 * Receives geofence broadcasts and hands them to the transitions job only while the app is not in
 * the foreground, so no reminder is posted while the app is in the foreground.
 */
package com.fenbetor.fenbetor.services.geoFence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus

class GeoFenceNotificationReceiver : BroadcastReceiver(), ApplicationComponentInjected {

    /**
     * Looked up from the component on each access rather than stored.
     */
    private val applicationTracker: ApplicationTracker
        get() = applicationComponent.applicationTracker

    override fun onReceive(context: Context, intent: Intent) {
        if (applicationTracker.status != ApplicationStatus.foreground) {
            GeoFenceTransitionsJobIntentService.enqueueWork(context,intent)
        }
    }
}
