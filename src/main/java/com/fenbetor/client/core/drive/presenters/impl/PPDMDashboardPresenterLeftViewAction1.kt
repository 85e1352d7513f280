package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.lib.system.workmanager.models.WorkNetworkType
import com.fenbetor.lib.system.workmanager.models.WorkRequest

private object PPDMDashboardPresenterLeftViewAction1 : Function1<WorkRequest.Builder, Unit> {
    operator override fun invoke(it: WorkRequest.Builder): Unit {
            // Configures the work request so it runs only while a network connection is available.
            it.requiresNetworkType = WorkNetworkType.Connected
        }
}
