/*
 * Registers how a school-leaderboard entry presenter is built and exposes lookup by LBUserArgs;
 * unlike the current-user variant, the factory gets the entry's arguments rather than user info,
 * plus the repository.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.KeyedPresenters
import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBMySchoolUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.repo.LBRepository

/**
 * A [KeyedPresenter] providing a [LBUserView] for a user in the school leaderboard.
 */
abstract class LBMySchoolUserPresenter(args: LBUserArgs) :
    KeyedPresenter<LBUserArgs, LBUserView>(args) {
    companion object {
        init {
            KeyedPresenters.addFactory(LBMySchoolUserPresenter::class) {
                PPLBMySchoolUserPresenter(
                    it,
                    resolve(LBRepository::class)
                )
            }
        }

        /**
         * Calling this initialises the companion first, so the factory above is registered before
         * the lookup.
         */
        fun get(args: LBUserArgs) = KeyedPresenters.get(args, LBMySchoolUserPresenter::class)
    }
}
