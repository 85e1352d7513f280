/*
 * Fetches one leaderboard user from the repository and renders it on every bound view. On first
 * bind one coroutine subscribes to a conflated channel and another runs the fetch and sends the
 * result into it. Each received model is applied to all views through runOnMain, and views bound
 * later get the latest value read straight from the channel.
 */
package com.fenbetor.client.core.leaderboard.presenters.impl

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBAllUsersUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.thread.runOnMain
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach

class PPLBAllUsersUserPresenter(
        args: LBUserArgs,
        private val lbRepository: LBRepository
) : LBAllUsersUserPresenter(args) {

    /**
     * Conflated, so it keeps only the newest user, which later-bound views read back through
     * valueOrNull.
     */
    private val _user = ConflatedBroadcastChannel<LBUserModel>()

    override suspend fun onFirstBind() {
        listenToUser()
        setupRepo()
    }

    override suspend fun onViewBound(view: LBUserView) {
        // Null until a fetch succeeds; after that a newly bound view is filled in at once.
        _user.valueOrNull?.let { onUpdateUser(view, it) }
    }

    private fun onUpdateUser(view: LBUserView, user: LBUserModel) {
        view.onNameChanged(user.name)
        view.onRankChanged(user.rank)
        view.onSchoolNameChanged(user.schoolName)
        view.onTimeChanged(user.time)
        view.onTimeLabelChanged(user.timeLabel)
        view.onIsLoggedInChanged(user.isLoggedIn)
        // A profile picture takes precedence; the Facebook id is passed only when the picture is
        // null.
        if (user.profilePic == null) {
            view.onFacebookIdChanged(user.facebookId)
        } else {
            view.onProfilePicChanged(user.profilePic)
        }
    }

    private fun listenToUser() = launch {
        // consumeEach suspends for as long as the channel is open, so every model sent later is
        // applied to all views.
        _user.openSubscription().consumeEach { model ->
            runOnMain {
                views.forEach {
                    onUpdateUser(it, model)
                }
            }
        }
    }

    private fun setupRepo() = launch {
        var user: LBUserModel? = null
        try {
            user = lbRepository.getAllUsersUser(args.id, args.interval)
        } catch (e: Throwable) {}

        // If the fetch throws, user stays null, so nothing is sent and the views keep what they
        // show.
        user?.let { _user.send(it) }
    }

}
