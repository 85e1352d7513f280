package com.fenbetor.fenbetor.services.reachability

import android.content.Context

/**
 * Monitors whether the device has network connectivity.
 */
interface Reachability {

    /**
     * Used to detemine we have a good network connection. This might be
     * delayed from when OS detecs.
     *
     * @return True for Wifi, Cellular, or False for none
     */
    fun isAvailable(): Boolean

    /**
     * Start the Reachability Service
     */
    fun start(context: Context)

    /**
     * Stop the Reachability Service
     */
    fun stop()

    /**
     * Add a Reachability Listener
     *
     * @param listener A Reachability Listener
     */
    fun addListener(listener: ReachabilityListener)

    /**
     * Remove a Reachability Listener
     *
     * @param listener A Reachability Listener that should be removed
     */
    fun removeListener(listener: ReachabilityListener)
}
