/*
 * Reports the location settings status as a stream and a current value.
 */
package com.fenbetor.fenbetor.services.gps

import io.reactivex.Flowable

interface LocationSettingsTracker {
    val rxStatus: Flowable<LocationSettingsTrackerStatus>
    val status: LocationSettingsTrackerStatus
}
