/*
 * Tracker status callbacks; empty defaults let implementers override only some.
 */
package com.fenbetor.library.tracking

interface TrackerListener {

    fun onStarted() {}
    fun onStopped() {}
    fun onStarting() {}
    fun onCanceled() {}

}
