/*
 * Adapts GpsService's permission status to the coroutine-based GpsPermissionTracker. The stream
 * reports whether each status is ready, and the suspend check compares the current status.
 */
package com.fenbetor.fenbetor.services.gps

import com.fenbetor.channel.asChannel
import com.fenbetor.lib.system.gps.GpsPermissionTracker

import javax.inject.Inject

import kotlinx.coroutines.channels.ReceiveChannel

class AndroidGpsPermissionTracker @Inject constructor(private val gpsService: GpsService) : GpsPermissionTracker{
    override fun listenHasPermissions(): ReceiveChannel<Boolean> {
        return gpsService.listenPermissionsStatus()
                .map {
                    // Denied, resolvable settings issue and unresolvable settings issue all map to
                    // false.
                    it is GPSPermissionsStatusReady
                }
                .asChannel()

    }

    override suspend fun hasPermissions(): Boolean {
        return gpsService.getPermissionsStatus() == GPSPermissionsStatusReady
    }
}
