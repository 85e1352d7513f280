/*
 * Declares a presenter with one action, enabledDMAction, and registers a lambda that builds
 * PPDMPresenter from the resolved session and feature services; get looks the instance up through
 * Presenters.
 */
package com.fenbetor.client.core.drive.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.drive.presenters.impl.PPDMPresenter
import com.fenbetor.client.core.drive.views.DMView
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.features.FeatureService

abstract class DMPresenter : Presenter<DMView>() {
    abstract fun enabledDMAction()

    companion object {
        // Registration in the init block below happens before this body first runs.
        fun get(): DMPresenter = Presenters.get<DMPresenter>()

        init {
            Presenters.addFactory(DMPresenter::class) {
                PPDMPresenter(
                        resolve(DMSessionService::class),
                        resolve(FeatureService::class))
            }
        }
    }
}
