/*
 * Base service that is also a LifecycleOwner: its lifecycle climbs to RESUMED when the service is
 * created and drops to DESTROYED when it is destroyed, so lifecycle-aware observers can follow the
 * service.
 */
package com.fenbetor.owners

import android.app.Service
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry

abstract class LifecycleOwnerService: Service(), LifecycleOwner {
    private val _lifecycle = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return _lifecycle
    }

    override fun onCreate() {
        super.onCreate()
        _lifecycle.markState(Lifecycle.State.CREATED)
        _lifecycle.markState(Lifecycle.State.STARTED)
        _lifecycle.markState(Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        _lifecycle.markState(Lifecycle.State.DESTROYED)
    }

}
