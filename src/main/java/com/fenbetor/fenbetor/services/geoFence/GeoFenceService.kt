/*
 * Abstract source of geofences, exposed as a stream and a snapshot, set up per school id.
 */
package com.fenbetor.fenbetor.services.geoFence

import com.google.android.gms.location.Geofence

import io.reactivex.Flowable

abstract class GeoFenceService {
    abstract val rxGeoFences: Flowable<List<Geofence>>
    abstract val geoFences: List<Geofence>
    abstract fun setUpListener(schoolId: Long)
}
