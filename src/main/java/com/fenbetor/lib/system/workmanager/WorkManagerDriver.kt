/*
 * Platform layer that schedules a built WorkRequest together with a block taking the raw
 * Container; AndroidWorkManagerDriver implements it.
 */
package com.fenbetor.lib.system.workmanager

import com.fenbetor.kinject.Container
import com.fenbetor.lib.system.workmanager.models.WorkRequest
import com.fenbetor.lib.system.workmanager.models.WorkResult

interface WorkManagerDriver {

    fun scheduleWork(request: WorkRequest, block: suspend (Container) -> WorkResult)
}
