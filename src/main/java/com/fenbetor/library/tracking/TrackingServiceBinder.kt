/*
 * Binder returned from the service so that bound clients can fetch its Tracker.
 */
package com.fenbetor.library.tracking

import android.os.Binder

class TrackingServiceBinder(tracker: Tracker) : Binder() {

    private val mTracker = tracker

    fun getTracker(): Tracker {
        return mTracker
    }
}
