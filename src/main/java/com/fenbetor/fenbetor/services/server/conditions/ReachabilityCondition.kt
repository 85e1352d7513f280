/*
 * Mirrors reachability events into the inherited valid flag, and registers itself with the shared
 * ReachabilityService as soon as it is constructed.
 */
package com.fenbetor.fenbetor.services.server.conditions

import com.fenbetor.library.networking.NetworkCondition
import com.fenbetor.fenbetor.services.reachability.ReachabilityListener
import com.fenbetor.fenbetor.services.reachability.ReachabilityService

class ReachabilityCondition: NetworkCondition(), ReachabilityListener {
    override fun onAvailable() {
        valid = true
    }

    override fun onUnavailable() {
        valid = false
    }

    /**
     * Until the first callback arrives, valid keeps whatever NetworkCondition set.
     */
    init {
        ReachabilityService.instance.addListener(this)
    }
}
