/*
 * Binds a leaderboard row to the presenter returned for the given args, first unbinding any
 * earlier presenter so a recycled holder stays attached to one presenter.
 */
package com.fenbetor.leaderboard

import android.view.View
import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBMySchoolUserPresenter

class MySchoolViewHolder(itemView: View): LBUserViewHolder(itemView) {
    private lateinit var _presenter: LBMySchoolUserPresenter

    fun bindView(args: LBUserArgs) {
        unbind()

        _presenter = LBMySchoolUserPresenter.get(args)

        _presenter.bind(this)
    }

    fun unbind() {
        // Guards against unbind running before any bind has set the presenter.
        if (::_presenter.isInitialized) {
            _presenter.unbind(this)
        }
    }
}
