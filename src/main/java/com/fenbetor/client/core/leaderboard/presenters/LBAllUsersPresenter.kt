/*
 * Abstract presenter for an LBAllUsersView whose only added operation, refreshAction, is left to
 * the PP implementation. The companion's init block registers a factory that builds that
 * implementation from an LBRepository resolved when the factory runs. get() forces that init to
 * run before it asks Presenters for the instance.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBAllUsersPresenter
import com.fenbetor.client.core.leaderboard.views.LBAllUsersView
import com.fenbetor.lib.features.leaderboard.repo.LBRepository

abstract class LBAllUsersPresenter: Presenter<LBAllUsersView>() {

    abstract fun refreshAction()

    companion object {
        init {
            Presenters.addFactory(LBAllUsersPresenter::class) {
                PPLBAllUsersPresenter(
                    resolve(LBRepository::class)
                )
            }
        }

        fun get(): LBAllUsersPresenter {
            return Presenters.get(LBAllUsersPresenter::class)
        }
    }
}
