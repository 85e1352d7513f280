/*
 * Forwards a dismiss request straight to the injected DMService; the presenter keeps no other
 * state and does no work of its own.
 */
package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.client.core.drive.presenters.DMDrivingPresenter
import com.fenbetor.lib.features.drive.services.DMService

class PPDMDrivingPresenter(
    private val dmService: DMService
): DMDrivingPresenter() {

    override suspend fun onDismiss() {
        dmService.dismissService()
    }
}
