/*
 * Contract for the platform location source: a one-shot last fix, a stream of fixes per request,
 * and permission state as a snapshot or a stream.
 */
package com.fenbetor.lib.system.gps

import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.gps.models.LocationRequest
import kotlinx.coroutines.channels.ReceiveChannel

interface GpsDriver {
    suspend fun lastLocation(): Location?
    fun listenLocation(request: LocationRequest): ReceiveChannel<Location>
    fun listenHasPermissions(): ReceiveChannel<Boolean>
    suspend fun hasPermissions(): Boolean
}
