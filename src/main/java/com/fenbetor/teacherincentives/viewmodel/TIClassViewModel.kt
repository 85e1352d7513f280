/*
 * Declares an abstract view model for one class that exposes geofence points, incentive count and
 * location text, each as a value and as LiveData. It also provides a Bundle for the schedule view
 * model, an incentive Bundle for each position, and the classroom id.
 */
package com.fenbetor.teacherincentives.viewmodel

import android.arch.lifecycle.LiveData
import android.os.Bundle
import com.fenbetor.owners.OwnerViewModel
import com.fenbetor.fenbetor.services.gps.GpsPoint

abstract class TIClassViewModel: OwnerViewModel() {
    abstract val classScheduleViewModelArgs: Bundle
    abstract val rxGeofenceCoords: LiveData<List<GpsPoint>>
    abstract val geofenceCoords: List<GpsPoint>

    abstract val rxIncentiveCount: LiveData<Int>
    abstract val incentiveCount: Int

    abstract val rxLocationText: LiveData<String>
    abstract val locationText: String

    abstract fun getIncentiveViewModelArgs(position: Int): Bundle

    abstract val classroomId: String
}
