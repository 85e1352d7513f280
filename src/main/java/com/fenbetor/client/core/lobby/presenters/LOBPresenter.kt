/*
 * Declares the abstract lobby presenter; its companion registers a Presenters factory building
 * PPLOBPresenter from resolved LOBService and TIService. The init runs on class initialization, so
 * calling get() registers the factory before Presenters.get looks it up.
 */
package com.fenbetor.client.core.lobby.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.lobby.presenters.impl.PPLOBPresenter
import com.fenbetor.client.core.lobby.views.LOBView
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.lib.features.teacherincentives.services.TIService

abstract class LOBPresenter : Presenter<LOBView>() {

    companion object {
        /**
         * Helper method to statically return a presenter.
         */
        fun get() = Presenters.get(LOBPresenter::class)

        init {
            Presenters.addFactory(LOBPresenter::class) {
                PPLOBPresenter(
                    resolve(LOBService::class),
                    resolve(TIService::class)
                )
            }
        }
    }

    /**
     * Implemented by PPLOBPresenter, the class this factory builds.
     */
    abstract fun reportIssueAction()
}
