/*
 * Builds a Flowable of GPS points for a given location request.
 */
package com.fenbetor.fenbetor.services.gps

import com.google.android.gms.location.LocationRequest

import io.reactivex.Flowable

interface GpsObservableFactory {
    fun create(request: LocationRequest): Flowable<GpsPoint>
}
