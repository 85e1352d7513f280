package com.fenbetor.client.core.leaderboard.presenters.impl

import com.fenbetor.client.core.leaderboard.presenters.LBMySchoolCurrentUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.thread.runOnMain
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * The signed-in user's row of the my school board (the user's default school): its rank for the
 * selected interval, fetched again whenever the interval changes.
 */
class PPLBMySchoolCurrentUserPresenter(
    private val userInfo: UserInfo,
    private val lbRepository: LBRepository
) : LBMySchoolCurrentUserPresenter() {

    /**
     * Conflated: only the newest user is kept, which is what a view bound after the fetch is
     * given.
     */
    private val _user = ConflatedBroadcastChannel<LBUserModel>()

    override suspend fun onFirstBind() {
        listenToUser()
        setupRepo()
    }

    override suspend fun onViewBound(view: LBUserView) {
        // Nothing is pushed while no fetch has succeeded yet; the view keeps its own defaults
        // until then.
        _user.valueOrNull?.let { onUpdateUser(view, it) }
    }

    private fun onUpdateUser(view: LBUserView, user: LBUserModel) {
        view.onNameChanged(user.name)
        view.onRankChanged(user.rank)
        view.onSchoolNameChanged(user.schoolName)
        view.onTimeChanged(user.time)
        view.onTimeLabelChanged(user.timeLabel)
        view.onIsLoggedInChanged(user.isLoggedIn)
        // Either the picture or the Facebook id reaches the view, never both; the picture wins
        // when present.
        if (user.profilePic == null) {
            view.onFacebookIdChanged(user.facebookId)
        } else {
            view.onProfilePicChanged(user.profilePic)
        }
    }

    private fun listenToUser() = launch {
        _user.openSubscription().consumeEach { user ->
            runOnMain { views.forEach { onUpdateUser(it, user) } }
        }
    }

    private fun setupRepo() = launch {
        lbRepository.listenInterval().consumeEach { interval ->
            // A failed fetch sends nothing, so views keep the last rank they showed.
            val user = try {
                // defaultSchoolId is read again on every interval change, so a changed default
                // school is used from the next interval on.
                lbRepository.getMySchoolRank(interval, userInfo.defaultSchoolId)
            } catch (e: Throwable) {
                null
            }
            user?.let { _user.send(it) }
        }
    }
}
