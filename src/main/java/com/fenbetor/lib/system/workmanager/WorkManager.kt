/*
 * Public scheduling entry point: callers configure a WorkRequest builder and pass a suspend
 * Resolver block.
 */
package com.fenbetor.lib.system.workmanager

import com.fenbetor.lib.system.workmanager.models.WorkRequest
import com.fenbetor.lib.system.workmanager.models.WorkResult

interface WorkManager {

    fun scheduleWork(request: WorkRequest.Builder.() -> Unit, block: suspend Resolver.() -> WorkResult)
}
