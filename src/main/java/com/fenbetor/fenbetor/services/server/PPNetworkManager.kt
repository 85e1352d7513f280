/*
 * Holds one app-wide NetworkManager built from buildClient's Retrofit, and adds a
 * ReachabilityCondition when the object is first initialized.
 */
package com.fenbetor.fenbetor.services.server

import android.util.Log
import com.fenbetor.library.networking.NetworkManager
import com.fenbetor.fenbetor.services.server.conditions.ReachabilityCondition

object PPNetworkManager : NetworkManager(buildClient()) {

    init {
        this.addCondition(ReachabilityCondition())
        Log.d("Network", "Creating Network Manager")
    }
}
