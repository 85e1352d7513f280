/*
 * Rx-style permission check: a current flag plus a Flowable of the same flag.
 */
package com.fenbetor.fenbetor.services.gps

import io.reactivex.Flowable

interface GpsPermissionsTracker {
    val hasPermissions: Boolean

    val rxHasPermissions: Flowable<Boolean>
}
