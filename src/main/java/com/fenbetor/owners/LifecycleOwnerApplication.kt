/*
 * Makes the application a LifecycleOwner whose lifecycle moves in onCreate through CREATED and
 * STARTED to RESUMED, so observers registered on it see the application as active once it is
 * created.
 */
package com.fenbetor.owners

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.support.multidex.MultiDexApplication

open class LifecycleOwnerApplication : MultiDexApplication(), LifecycleOwner {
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
}
