/*
 * Holder for the current user's row on the all-users board; its presenter is fetched with no
 * arguments.
 */
package com.fenbetor.leaderboard

import android.view.View

import com.fenbetor.client.core.leaderboard.presenters.LBAllUsersCurrentUserPresenter

internal class LBAllUsersCurrentUserViewHolder(itemView: View): LBUserViewHolder(itemView) {
    lateinit var _presenter: LBAllUsersCurrentUserPresenter

    fun bindView() {
        // Calling unbind first lets a rebind release the old presenter before replacing it.
        unbind()
        _presenter = LBAllUsersCurrentUserPresenter.get()
        _presenter.bind(this)
    }

    fun unbind() {
        // Nothing to unbind before the first bindView call
        if (this::_presenter.isInitialized) {
            _presenter.unbind(this)
        }
    }
}
