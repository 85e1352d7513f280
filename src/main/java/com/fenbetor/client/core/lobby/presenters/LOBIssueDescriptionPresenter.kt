/*
 * Declares the presenter that collects an issue description for a classroom, keyed by
 * LOBClassRoomArgs. The companion registers a factory that builds PPLOBIssueDescriptionPresenter
 * from the args and a resolved TIService, and get fetches the presenter for matching args through
 * KeyedPresenters.
 */
package com.fenbetor.client.core.lobby.presenters

import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.impl.PPLOBIssueDescriptionPresenter
import com.fenbetor.client.core.lobby.views.LOBIssueDescriptionView
import com.fenbetor.lib.features.teacherincentives.services.TIService

abstract class LOBIssueDescriptionPresenter(args: LOBClassRoomArgs) : KeyedPresenter<LOBClassRoomArgs, LOBIssueDescriptionView>(args) {
    companion object {
        operator fun get(args: LOBClassRoomArgs) = KeyedPresenters.get(args, LOBIssueDescriptionPresenter::class)

        /**
         * Runs on companion initialization, so get always finds this factory registered.
         */
        init {
            KeyedPresenters.addFactory(LOBIssueDescriptionPresenter::class, { args: LOBClassRoomArgs ->
                PPLOBIssueDescriptionPresenter(
                        args,
                        resolve<TIService>(TIService::class)
                )
            })
        }
    }

    /**
     * Receives the description text unchanged; nothing at this level checks it.
     */
    abstract fun sendReport(description: String);
}
