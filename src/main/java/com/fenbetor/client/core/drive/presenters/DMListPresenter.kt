/*
 * Declares the list presenter's two actions and registers a lambda that builds PPDMListPresenter;
 * get looks the instance up through Presenters.
 */
package com.fenbetor.client.core.drive.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.drive.presenters.impl.PPDMListPresenter
import com.fenbetor.client.core.drive.repo.DMViewRepository
import com.fenbetor.client.core.drive.views.DMListView
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.workmanager.WorkManager

abstract class DMListPresenter : Presenter<DMListView>() {
    abstract fun leftViewAction()
    abstract fun selectedInfoAction()

    companion object {
        fun get(): DMListPresenter = Presenters.get<DMListPresenter>()

        init {
            // Runs only when the factory is invoked, so the repository, session service and work
            // manager are resolved then, not at registration.
            Presenters.addFactory(DMListPresenter::class) {
                PPDMListPresenter(
                        resolve(DMViewRepository::class),
                        resolve(DMSessionService::class),
                        resolve(WorkManager::class))
            }
        }
    }
}
