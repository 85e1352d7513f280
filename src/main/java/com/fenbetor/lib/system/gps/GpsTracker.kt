/*
 * Tracker contract that adds waiting for the next fix to the last-fix, update-stream and
 * permission calls.
 */
package com.fenbetor.lib.system.gps

import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.gps.models.LocationRequest
import kotlinx.coroutines.channels.ReceiveChannel

interface GpsTracker {
    suspend fun lastLocation(): Location?
    suspend fun nextLocation(): Location?
    suspend fun lastOrNextLocation(): Location? {
        // Returns the cached fix when there is one; only a null falls through to waiting on
        // nextLocation.
        return lastLocation() ?: nextLocation()
    }

    fun listenLocation(request: LocationRequest): ReceiveChannel<Location>
    fun listenHasPermissions(): ReceiveChannel<Boolean>
    suspend fun hasPermissions(): Boolean
}
