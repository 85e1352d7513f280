/*
 * Registers the school leaderboard presenter's factory and unkeyed lookup, and declares the
 * refresh action that callers can trigger; the concrete implementation receives user info and the
 * repository.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBMySchoolPresenter
import com.fenbetor.client.core.leaderboard.views.LBMySchoolView
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.system.user.UserInfo

/**
 * A [Presenter] providing the [LBMySchoolView].
 */
abstract class LBMySchoolPresenter : Presenter<LBMySchoolView>() {
    companion object {
        init {
            Presenters.addFactory(LBMySchoolPresenter::class) {
                PPLBMySchoolPresenter(
                    resolve(UserInfo::class),
                    resolve(LBRepository::class)
                )
            }
        }

        /**
         * Calling this initialises the companion first, so the factory registration above runs
         * before the lookup.
         */
        fun get(): LBMySchoolPresenter = Presenters.get(LBMySchoolPresenter::class)
    }

    /**
     * Requests a data refresh.
     */
    abstract fun refreshAction()
}
