/*
 * Declares the presenter for reporting an issue with a classroom, keyed by LOBClassRoomArgs. Its
 * companion registers a factory with KeyedPresenters that builds PPLOBIssueClassRoomPresenter from
 * the args plus a resolved LOBViewRepository and TIService, and get looks up the presenter for
 * given args.
 */
package com.fenbetor.client.core.lobby.presenters

import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.impl.PPLOBIssueClassRoomPresenter
import com.fenbetor.client.core.lobby.repo.LOBViewRepository
import com.fenbetor.client.core.lobby.views.LOBIssueClassRoomView
import com.fenbetor.lib.features.teacherincentives.services.TIService

abstract class LOBIssueClassRoomPresenter(args: LOBClassRoomArgs) : KeyedPresenter<LOBClassRoomArgs, LOBIssueClassRoomView>(args) {
    companion object {
        operator fun get(args: LOBClassRoomArgs) = KeyedPresenters.get(args, LOBIssueClassRoomPresenter::class)

        /**
         * Registration runs during companion initialization, which get triggers first.
         */
        init {
            KeyedPresenters.addFactory(LOBIssueClassRoomPresenter::class, { args: LOBClassRoomArgs ->
                PPLOBIssueClassRoomPresenter(
                        args,
                        resolve<LOBViewRepository>(LOBViewRepository::class),
                        resolve<TIService>(TIService::class)
                )
            })
        }
    }

    abstract fun selectedAction()
}
