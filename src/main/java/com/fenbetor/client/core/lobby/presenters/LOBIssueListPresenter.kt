/*
 * Declares the issue-list presenter, which takes no key, so lookups go through Presenters by class
 * alone. The companion registers a factory building PPLOBIssueListPresenter from a resolved
 * LOBViewRepository and TIService.
 */
package com.fenbetor.client.core.lobby.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.lobby.presenters.impl.PPLOBIssueListPresenter
import com.fenbetor.client.core.lobby.repo.LOBViewRepository
import com.fenbetor.client.core.lobby.views.LOBIssueListView
import com.fenbetor.lib.features.teacherincentives.services.TIService

abstract class LOBIssueListPresenter() : Presenter<LOBIssueListView>() {
    companion object {
        fun get() = Presenters.get(LOBIssueListPresenter::class)

        init {
            // The factory takes no arguments, so the presenter's inputs come only from resolved
            // services.
            Presenters.addFactory(LOBIssueListPresenter::class, {
                PPLOBIssueListPresenter(
                        resolve<LOBViewRepository>(LOBViewRepository::class),
                        resolve<TIService>(TIService::class)
                )
            })
        }
    }

    abstract fun nextAction()
}
