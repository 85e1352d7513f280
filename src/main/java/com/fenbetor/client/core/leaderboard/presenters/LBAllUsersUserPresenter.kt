/*
 * Presenter bound to an LBUserArgs value, which is passed to its constructor and is also used for
 * lookup in KeyedPresenters.get. The factory registered in the companion passes its parameter as
 * the PP implementation's first constructor argument, together with a resolved LBRepository.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBAllUsersUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.repo.LBRepository

abstract class LBAllUsersUserPresenter(args: LBUserArgs): KeyedPresenter<LBUserArgs, LBUserView>(args) {

    companion object {
        init {
            KeyedPresenters.addFactory(LBAllUsersUserPresenter::class) {
                PPLBAllUsersUserPresenter(it, resolve(LBRepository::class))
            }
        }

        /**
         * Accessing the companion runs its init block first, so the factory is registered before
         * KeyedPresenters is asked for the presenter matching args.
         */
        fun get(args: LBUserArgs): LBAllUsersUserPresenter {
            return KeyedPresenters.get(args, LBAllUsersUserPresenter::class)
        }
    }
}
