/*
 * Hosts a Tracker inside an Android Service: binding returns a binder carrying the tracker, and
 * every TrackerInterface call is forwarded to it. On creation it registers a listener that starts
 * this same service class when the tracker starts and stops it when the tracker is canceled or
 * stopped. It then lets subclasses configure the tracker.
 */
package com.fenbetor.library.tracking

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class TrackingService(
    private val mTracker: Tracker = Tracker()
) : Service(), TrackerInterface {

    override fun onBind(intent: Intent?): IBinder? {
        return TrackingServiceBinder(mTracker)
    }

    override fun onCreate() {
        super.onCreate()
        mTracker.addListener(object : TrackerListener {
            override fun onStarting() {
                // Starting as well as binding lets the service keep running after clients unbind.
                startService(Intent(this@TrackingService, this@TrackingService.javaClass))
            }

            override fun onCanceled() {
                stopService(Intent(this@TrackingService, this@TrackingService.javaClass))
            }

            override fun onStopped() {
                stopService(Intent(this@TrackingService, this@TrackingService.javaClass))
            }
        })
        // Runs after the listener is registered, so subclass setup already has it in place.
        onConfigTracker(mTracker)
    }

    protected open fun onConfigTracker(tracker: Tracker) {

    }

    override fun addCondition(condition: TrackerCondition) {
        mTracker.addCondition(condition)
    }

    override fun addListener(listener: TrackerListener) {
        mTracker.addListener(listener)
    }

    override fun awaitCheck() {
        mTracker.awaitCheck()
    }

    override fun check() {
        mTracker.check()
    }

    override fun removeCondition(condition: TrackerCondition) {
        mTracker.removeCondition(condition)
    }

    override fun removeListener(listener: TrackerListener) {
        mTracker.removeListener(listener)
    }

    override fun stop() {
        mTracker.stop()
    }
}
