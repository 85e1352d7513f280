/*
 * Abstract presenter for an LBFriendsView that declares four operations: invite, link phone,
 * permissions and refresh. All four are left to the PP implementation. Each time its factory runs,
 * it resolves three dependencies in constructor order: contacts bridge, user info and leaderboard
 * repository. get() initializes the companion, so the factory is registered before Presenters.get
 * looks it up.
 */
package com.fenbetor.client.core.leaderboard.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.leaderboard.presenters.impl.PPLBFriendsPresenter
import com.fenbetor.client.core.leaderboard.views.LBFriendsView
import com.fenbetor.lib.features.contacts.bridge.ContactsBridge
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.system.user.UserInfo

abstract class LBFriendsPresenter: Presenter<LBFriendsView>() {

    abstract fun inviteAction()

    abstract fun linkPhoneAction()

    abstract fun permissionsAction()

    abstract fun refresh()

    companion object {
        init {
            Presenters.addFactory(LBFriendsPresenter::class) {
                PPLBFriendsPresenter(resolve(ContactsBridge::class), resolve(UserInfo::class), resolve(LBRepository::class))
            }
        }

        fun get(): LBFriendsPresenter {
            return Presenters.get(LBFriendsPresenter::class)
        }
    }
}
