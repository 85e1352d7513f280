/*
 * Abstract presenter type that drives an LBUserView and adds no members of its own. Its companion
 * registers a factory that builds the PP implementation with an LBRepository, which is resolved
 * when the factory runs. Calling get() touches the companion, so the registration happens before
 * the lookup.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBAllUsersCurrentUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.repo.LBRepository

abstract class LBAllUsersCurrentUserPresenter: Presenter<LBUserView>() {

    companion object {
        init {
            Presenters.addFactory(LBAllUsersCurrentUserPresenter::class) {
                PPLBAllUsersCurrentUserPresenter(
                    resolve(LBRepository::class)
                )
            }
        }

        fun get(): LBAllUsersCurrentUserPresenter {
            return Presenters.get(LBAllUsersCurrentUserPresenter::class)
        }
    }
}
