/*
 * ViewModel base class that launches coroutines on the main dispatcher under one Job.
 */
package com.fenbetor.fenbetor.system

import android.arch.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

abstract class ScopedViewModel: ViewModel(), CoroutineScope {

    protected val _job = Job()

    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.Main

    override fun onCleared() {
        super.onCleared()
        // Only the children are cancelled, so _job itself stays active after onCleared.
        _job.cancelChildren()
    }

}
