/*
 * Builds and looks up friends-leaderboard entry presenters keyed by LBUserArgs, registering a
 * factory that creates the concrete implementation from those arguments and a repository.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBFriendsUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.repo.LBRepository

/**
 * A [KeyedPresenter] providing a [LBUserView] for a friends leaderboard entry.
 */
abstract class LBFriendsUserPresenter(args: LBUserArgs) :
    KeyedPresenter<LBUserArgs, LBUserView>(args) {
    companion object {
        init {
            // The lambda's parameter is the args given to get.
            KeyedPresenters.addFactory(LBFriendsUserPresenter::class) {
                PPLBFriendsUserPresenter(
                    it,
                    resolve(LBRepository::class)
                )
            }
        }

        /**
         * Calling this initialises the companion first, so the factory registration above runs
         * before the lookup.
         */
        fun get(args: LBUserArgs) = KeyedPresenters.get(args, LBFriendsUserPresenter::class)
    }
}
