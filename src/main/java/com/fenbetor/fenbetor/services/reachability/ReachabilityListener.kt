package com.fenbetor.fenbetor.services.reachability

/**
 * Callbacks are posted to the main queue. They repeat only on transitions, plus once for each
 * listener when it is added.
 */
interface ReachabilityListener {
    /**
     * This method is called whenever the device has internet connectivity
     * This notification may happen at arbitrary times, and the
     * implementaiton will determine whether the caller should be notified
     * of a change for the Networks scope
     */
    fun onAvailable()

    /**
     * This method is called whenever the device does not have internet connectivity
     * This notification may happen at arbitrary times, and the
     * implementaiton will determine whether the caller should be notified
     * of a change for the Networks scope
     */
    fun onUnavailable()
}
