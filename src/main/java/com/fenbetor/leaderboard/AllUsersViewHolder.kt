/*
 * Row holder for the all-users board that attaches a presenter fetched for the row's args,
 * dropping the old one first.
 */
package com.fenbetor.leaderboard

import android.view.View

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBAllUsersUserPresenter

class AllUsersViewHolder(itemView: View): LBUserViewHolder(itemView) {
    lateinit var _presenter: LBAllUsersUserPresenter

    fun bindView(args: LBUserArgs) {
        // Releases the previous presenter before fetching a new one, so only one holds this row.
        unbind()
        _presenter = LBAllUsersUserPresenter.get(args)
        _presenter.bind(this)
    }

    fun unbind() {
        // Nothing to unbind before the first bindView call
        if (this::_presenter.isInitialized) {
            _presenter.unbind(this)
        }
    }
}
