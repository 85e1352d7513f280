/*
 * Builds a WorkRequest from the caller's builder lambda. It hands the driver a block that wraps
 * the Container it receives in a ContainerResolver, so caller code runs with Resolver as its
 * receiver.
 */
package com.fenbetor.lib.system.workmanager

import com.fenbetor.lib.system.workmanager.models.WorkRequest
import com.fenbetor.lib.system.workmanager.models.WorkResult

class PPWorkManager(private val driver: WorkManagerDriver) : WorkManager {

    override fun scheduleWork(request: WorkRequest.Builder.() -> Unit, block: suspend Resolver.() -> WorkResult) {
        val workRequest = WorkRequest.build(request)
        driver.scheduleWork(workRequest) { container ->
            with (ContainerResolver(container)) {
                block()
            }
        }
    }
}
