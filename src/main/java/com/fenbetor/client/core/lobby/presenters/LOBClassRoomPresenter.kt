/*
 * Declares the classroom presenter, keyed by LOBClassRoomArgs, and registers how to build it. The
 * companion registers a factory with KeyedPresenters that builds PPLOBClassRoomPresenter from the
 * args and a resolved TIService, and get asks KeyedPresenters for the presenter matching the given
 * args.
 */
package com.fenbetor.client.core.lobby.presenters

import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.impl.PPLOBClassRoomPresenter
import com.fenbetor.client.core.lobby.views.LOBClassRoomView
import com.fenbetor.lib.features.teacherincentives.services.TIService

abstract class LOBClassRoomPresenter(args: LOBClassRoomArgs) : KeyedPresenter<LOBClassRoomArgs, LOBClassRoomView>(args) {
    companion object {
        operator fun get(args: LOBClassRoomArgs) = KeyedPresenters.get(args, LOBClassRoomPresenter::class)

        /**
         * Runs when the companion is first initialized, which any call to get triggers, so the
         * factory is registered before the lookup happens.
         */
        init {
            KeyedPresenters.addFactory(LOBClassRoomPresenter::class, { args: LOBClassRoomArgs ->
                PPLOBClassRoomPresenter(
                        args,
                        resolve<TIService>(TIService::class)
                )
            })
        }
    }
}
