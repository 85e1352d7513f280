/*
 * Declares the lobby user presenter, fetched through KeyedPresenters by a LOBUserArgs key and
 * built as a PPLOBUserPresenter with a resolved LOBService.
 */
package com.fenbetor.client.core.lobby.presenters

import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.lobby.models.LOBUserArgs
import com.fenbetor.client.core.lobby.presenters.impl.PPLOBUserPresenter
import com.fenbetor.client.core.lobby.views.LOBUserView
import com.fenbetor.lib.features.lobby.services.LOBService

abstract class LOBUserPresenter(
    args: LOBUserArgs
) : KeyedPresenter<LOBUserArgs, LOBUserView>(args) {

    companion object {
        /**
         * Helper method to statically return a presenter.
         */
        fun get(args: LOBUserArgs) = KeyedPresenters.get(
            args,
            LOBUserPresenter::class
        )

        /**
         * Runs on class initialization, so get(args) registers the factory before the keyed
         * lookup; the lambda passes the args it receives straight to the new presenter.
         */
        init {
            KeyedPresenters.addFactory(LOBUserPresenter::class) { args ->
                PPLOBUserPresenter(
                    args, resolve(LOBService::class)
                )
            }
        }
    }
}
