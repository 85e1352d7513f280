/*
 * Reports whether permissions are held, either once or as a stream.
 */
package com.fenbetor.lib.system.gps

import kotlinx.coroutines.channels.ReceiveChannel

interface GpsPermissionTracker {
    fun listenHasPermissions(): ReceiveChannel<Boolean>
    suspend fun hasPermissions(): Boolean
}
