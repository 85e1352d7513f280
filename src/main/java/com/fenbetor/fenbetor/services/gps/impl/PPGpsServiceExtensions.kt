package com.fenbetor.fenbetor.services.gps.impl

import android.location.Location

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusReady
import com.fenbetor.fenbetor.services.gps.GpsPoint

import io.reactivex.Flowable

/**
 * Holds off subscribing to the source until the permission status is ready; take(1) means later
 * status changes do not restart or stop it.
 */
internal fun Flowable<GpsPoint>.waitForPermissions(): Flowable<GpsPoint> {
    // If the status never becomes ready, the source is never subscribed and nothing is emitted.
    return ApplicationComponentInjected.applicationComponent.gpsService
            .listenPermissionsStatus()
            .filter { it is GPSPermissionsStatusReady }
            .take(1)
            .flatMap { this }
}

/**
 * Mock-provider information is not carried over; the point uses its default for that field.
 */
internal fun Location.toGpsPoint(): GpsPoint {
    // Longitude is passed before latitude.
    return GpsPoint(this.longitude, this.latitude)
}
