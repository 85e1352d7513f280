/*
 * Base presenter that tracks its bound views and runs lifecycle hooks as coroutines on its own job
 * and the background dispatcher. bind and unbind launch undispatched, so each hook starts on the
 * caller's thread and keeps running there until its first suspension.
 */
package com.fenbetor.client.core.arch.presenter.base

import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class Presenter<V> : CoroutineScope {

    /**
     * Duplicates are kept, so a view bound twice is listed twice.
     */
    private var _views: MutableList<V> = mutableListOf()

    val views: List<V> get() = _views

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.backgroundDispatcher

    fun bind(view: V) {
        launch(start = CoroutineStart.UNDISPATCHED) {
            val isFirstBind = views.isEmpty()
            _views.add(view)
            if (isFirstBind) onFirstBind()
            onViewBound(view)
        }
    }

    fun unbind(view: V) {
        launch(start = CoroutineStart.UNDISPATCHED) {
            _views.remove(view)
            onViewUnbound(view)
            // This fires every time the last view leaves, so a presenter can cycle through
            // first-bind and all-unbound repeatedly.
            if (views.isEmpty()) onAllUnBound()
        }
    }

    protected open suspend fun onFirstBind() {}

    protected open suspend fun onViewBound(view: V) {}

    protected open suspend fun onViewUnbound(view: V) {}

    protected open suspend fun onAllUnBound() {
        // Only the children are cancelled, so job stays active and later binds can still launch.
        job.cancelChildren()
    }
}
