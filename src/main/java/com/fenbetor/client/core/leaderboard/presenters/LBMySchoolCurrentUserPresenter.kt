/*
 * Registers how the current-user school leaderboard presenter is built and exposes its unkeyed
 * lookup; the factory passes user info and the repository to the concrete implementation.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBMySchoolCurrentUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.system.user.UserInfo

/**
 * A [Presenter] providing a [LBUserView] for the current user.
 */
abstract class LBMySchoolCurrentUserPresenter : Presenter<LBUserView>() {
    companion object {
        init {
            Presenters.addFactory(LBMySchoolCurrentUserPresenter::class) {
                PPLBMySchoolCurrentUserPresenter(
                    resolve(UserInfo::class),
                    resolve(LBRepository::class)
                )
            }
        }

        /**
         * Calling this initialises the companion first, so its init block has registered the
         * factory before the lookup runs.
         */
        fun get(): LBMySchoolCurrentUserPresenter = Presenters.get(LBMySchoolCurrentUserPresenter::class)
    }
}
