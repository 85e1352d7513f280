/*
 * Registers the main leaderboard presenter's factory and unkeyed lookup, and declares the callback
 * for selecting a time interval; its implementation needs only the repository, not user info.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBPresenter
import com.fenbetor.client.core.leaderboard.views.LBView
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval
import com.fenbetor.lib.features.leaderboard.repo.LBRepository

/**
 * Presenter for [LBView].
 */
abstract class LBPresenter : Presenter<LBView>() {
    companion object {
        /**
         * @suppress
         */
        init {
            Presenters.addFactory(LBPresenter::class) {
                PPLBPresenter(resolve(LBRepository::class))
            }
        }

        /**
         * @suppress
         */
        fun get(): LBPresenter {
            // By the time this body runs, the companion's init has already run, so the factory is
            // registered.
            return Presenters.get(LBPresenter::class)
        }
    }

    /**
     * Called when a time interval is selected.
     */
    abstract fun intervalSelectedAction(interval: LBTimeInterval)
}
