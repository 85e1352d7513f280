/*
 * Exposes one shared NetworkReachability, so every caller of instance sees the same listeners and
 * network state.
 */
package com.fenbetor.fenbetor.services.reachability

import android.annotation.TargetApi
import android.os.Build

/**
 * Reachability Service
 */
class ReachabilityService {
    /**
     * Call start with a Context first, because network callbacks only register there.
     */
    companion object {
        // Default implementation of Reachability
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        val instance: Reachability = NetworkReachability()
    }
}
