/*
 * Base RecyclerView adapter that acts as a lifecycle owner, ViewModel store and main-thread
 * coroutine scope while it is attached to a RecyclerView. Attaching raises its lifecycle to
 * RESUMED. Detaching lowers it to DESTROYED, cancels its coroutines and clears its ViewModels. It
 * also forwards bind, window and recycle events to any OwnerViewHolder so each holder tracks its
 * own lifecycle, and it clears the store on a full data set change.
 */
package com.fenbetor.owners

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.ViewModelStore
import android.arch.lifecycle.ViewModelStoreOwner
import android.support.v7.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class OwnerRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(),
    ViewModelStoreOwner, LifecycleOwner, CoroutineScope {

    /**
     * Read on each access, so coroutines launched after a detach use the replacement job rather
     * than the cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private var job = Job()

    private val _store = ViewModelStore()

    final override fun getViewModelStore(): ViewModelStore {
        return _store
    }

    private val _lifecycle = LifecycleRegistry(this)

    final override fun getLifecycle(): Lifecycle {
        return _lifecycle
    }

    init {
        _lifecycle.markState(Lifecycle.State.INITIALIZED)
        setupObserver()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _lifecycle.markState(Lifecycle.State.CREATED)
        _lifecycle.markState(Lifecycle.State.STARTED)
        _lifecycle.markState(Lifecycle.State.RESUMED)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        _lifecycle.markState(Lifecycle.State.STARTED)
        _lifecycle.markState(Lifecycle.State.CREATED)
        _lifecycle.markState(Lifecycle.State.DESTROYED)
        // The job is replaced because coroutines launched in a cancelled job are cancelled at
        // once; without this, launches after a reattach would never run.
        job.cancel()
        job = Job()
        _store.clear()
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        if (holder is OwnerViewHolder) {
            holder.onResume()
        }
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        if (holder is OwnerViewHolder) {
            holder.onPause()
        }
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        if (holder is OwnerViewHolder) {
            holder.onStop()
            holder.onDestroy()
        }
    }

    /**
     * The holder reaches CREATED before the base call binds it and reaches STARTED only after, so
     * observers added during binding start from CREATED.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        val owner = holder is OwnerViewHolder
        if (owner) {
            (holder as OwnerViewHolder).onCreate()
        }
        super.onBindViewHolder(holder, position, payloads)
        if (owner) {
            (holder as OwnerViewHolder).onStart()
        }
    }

    private fun setupObserver() {
        // Only a full data set change clears the store; range notifications keep the
        // position-keyed ViewModels in place.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                _store.clear()
            }
        })
    }
}
