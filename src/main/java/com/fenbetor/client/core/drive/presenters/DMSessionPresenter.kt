/*
 * Declares the per-session presenter, keyed by DMSessionArgs, and registers a KeyedPresenters
 * factory whose lambda receives a key as it and builds PPDMSessionPresenter from it plus two
 * resolved services; get passes both the key and the class to KeyedPresenters.
 */
package com.fenbetor.client.core.drive.presenters

import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.drive.models.DMSessionArgs
import com.fenbetor.client.core.drive.presenters.impl.PPDMSessionPresenter
import com.fenbetor.client.core.drive.repo.DMViewRepository
import com.fenbetor.client.core.drive.views.DMSessionView
import com.fenbetor.lib.features.drive.services.DMSessionService

abstract class DMSessionPresenter(args: DMSessionArgs) : KeyedPresenter<DMSessionArgs, DMSessionView>(args) {
    abstract fun inspectedDistractionAction(index: Int)
    abstract fun inspectedEndAction()
    abstract fun inspectedStartAction()
    abstract fun mapPannedAction()
    abstract fun selectedAction()

    companion object {
        // Args are equal exactly when their ids are equal, so DMSessionArgs("a") built twice is
        // one key for any equality-based lookup.
        fun get(args: DMSessionArgs): DMSessionPresenter = KeyedPresenters.get(args, DMSessionPresenter::class)

        init {
            KeyedPresenters.addFactory(DMSessionPresenter::class) {
                PPDMSessionPresenter(
                        it,
                        resolve(DMSessionService::class),
                        resolve(DMViewRepository::class))
            }
        }
    }
}
