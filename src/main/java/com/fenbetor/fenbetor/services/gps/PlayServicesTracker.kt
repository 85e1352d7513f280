/*
 * Reports whether Play services are available, as a stream and a snapshot.
 */
package com.fenbetor.fenbetor.services.gps

import io.reactivex.Flowable

interface PlayServicesTracker {
    val rxAvailable: Flowable<Boolean>
    val available: Boolean
}
