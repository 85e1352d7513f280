/*
 * Suspending callbacks for the four drive events: distraction, start, stop and location, matching
 * what PPDMSessionService handles.
 */
package com.fenbetor.lib.features.drive.services

import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location

interface DMServiceListener {
    suspend fun onDistraction(distraction: DMDistraction)
    suspend fun onStartEvent()
    suspend fun onStopEvent()
    suspend fun onLocation(location: Location)
}
