/*
 * Reports whether location mode is enabled, as a stream and a snapshot.
 */
package com.fenbetor.fenbetor.services.gps

import io.reactivex.Flowable

interface LocationModeTracker {
    val rxEnabled: Flowable<Boolean>
    val enabled: Boolean
}
