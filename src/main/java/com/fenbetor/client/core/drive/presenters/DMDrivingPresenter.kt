/*
 * Declares the driving presenter, whose only action is the suspending onDismiss, and registers a
 * lambda that builds PPDMDrivingPresenter from a resolved DMService; get looks the instance up
 * through Presenters.
 */
package com.fenbetor.client.core.drive.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.drive.presenters.impl.PPDMDrivingPresenter
import com.fenbetor.client.core.drive.views.DMDrivingView
import com.fenbetor.lib.features.drive.services.DMService

abstract class DMDrivingPresenter : Presenter<DMDrivingView>() {
    abstract suspend fun onDismiss()

    companion object {
        fun get(): DMDrivingPresenter = Presenters.get<DMDrivingPresenter>()

        init {
            Presenters.addFactory(DMDrivingPresenter::class) {
                PPDMDrivingPresenter(
                        resolve(DMService::class))
            }
        }
    }
}
