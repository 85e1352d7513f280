/*
 * Turns every broadcast it receives into a LOCATION_MODE_CHANGED event on the injected bus,
 * without reading the intent.
 */
package com.fenbetor.fenbetor.services.gps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.fenbetor.fenbetor.inject.EventBusInjected
import com.fenbetor.fenbetor.system.Events

class LocationModeReceiver : BroadcastReceiver(), EventBusInjected {
    override fun onReceive(context: Context, intent: Intent?) {
        eventBus.post(Events.LOCATION_MODE_CHANGED())
    }
}
