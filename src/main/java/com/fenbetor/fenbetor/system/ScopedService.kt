/*
 * Service base class whose coroutines run on the IO dispatcher under a private Job, and onDestroy
 * cancels that Job before the service's own teardown.
 */
package com.fenbetor.fenbetor.system

import android.app.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class ScopedService: Service(), CoroutineScope {

    private val _job = Job()

    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    override fun onDestroy() {
        _job.cancel()
        super.onDestroy()
    }

}
