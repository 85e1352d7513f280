/*
 * Row holder that binds itself to the presenter from LBMySchoolCurrentUserPresenter.get();
 * bindView unbinds any earlier presenter first, and unbind does nothing until bindView has run.
 */
package com.fenbetor.leaderboard

import android.view.View

import com.fenbetor.client.core.leaderboard.presenters.LBMySchoolCurrentUserPresenter

internal class LBMySchoolCurrentUserViewHolder(itemView: View) : LBUserViewHolder(itemView) {
    private lateinit var _presenter: LBMySchoolCurrentUserPresenter

    fun bindView() {
        unbind()
        _presenter = LBMySchoolCurrentUserPresenter.get()
        _presenter.bind(this)
    }

    fun unbind() {
        if (::_presenter.isInitialized) {
            _presenter.unbind(this)
        }
    }

}
