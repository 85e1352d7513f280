/*
 * View holder that is its own LifecycleOwner and IO-dispatcher coroutine scope, with its states
 * driven from outside, as OwnerRecyclerAdapter does on bind, window attach and detach, and
 * recycling. onDestroy cancels every coroutine started in the scope and installs a new job, so the
 * holder can be reused after recycling.
 */
package com.fenbetor.owners

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class OwnerViewHolder(view: View) : RecyclerView.ViewHolder(view), LifecycleOwner, CoroutineScope {

    private val _lifecycle = LifecycleRegistry(this)

    open fun onCreate() {
        _lifecycle.markState(Lifecycle.State.CREATED)
    }

    open fun onStart() {
        _lifecycle.markState(Lifecycle.State.STARTED)
    }

    open fun onResume() {
        _lifecycle.markState(Lifecycle.State.RESUMED)
    }

    open fun onPause() {
        _lifecycle.markState(Lifecycle.State.STARTED)
    }

    open fun onStop() {
        _lifecycle.markState(Lifecycle.State.CREATED)
    }

    open fun onDestroy() {
        job.cancel()
        job = Job()
        _lifecycle.markState(Lifecycle.State.DESTROYED)
    }

    init {
        _lifecycle.markState(Lifecycle.State.INITIALIZED)
    }

    private var job = Job()

    override fun getLifecycle(): Lifecycle = _lifecycle

    /**
     * Read per access, so launches after onDestroy attach to the replacement job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job
}
