/*
 * Contract for GPS access: Rx streams of points and permission status, suspend calls for single
 * locations and permission waits, and calls that signal permission changes or requests.
 */
package com.fenbetor.fenbetor.services.gps

import com.google.android.gms.location.LocationRequest

import io.reactivex.Flowable

interface GpsService {
    fun create(request: LocationRequest): Flowable<GpsPoint>

    fun createDefault(): Flowable<GpsPoint> = create(_locationRequest)

    fun listen(): Flowable<GpsPoint>

    fun listenPermissionsStatus(): Flowable<GPSPermissionsStatus>

    /**
     * lastLocation may return null when there is no location, whereas nextLocation suspends until
     * it has a point to return.
     */
    suspend fun lastLocation(): GpsPoint?
    suspend fun nextLocation(): GpsPoint

    suspend fun waitForPermissions()

    suspend fun getPermissionsStatus(): GPSPermissionsStatus

    fun permissionsChanged()

    fun askingForPermissions()
}
