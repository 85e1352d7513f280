/*
 * Shows one school-leaderboard user in every bound view. On first bind it subscribes to a
 * conflated channel, then asks the repository for the user. Each user sent is pushed to all
 * current views on the main thread, and a view bound later reads the latest value directly.
 */
package com.fenbetor.client.core.leaderboard.presenters.impl

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBMySchoolUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.thread.runOnMain

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class PPLBMySchoolUserPresenter(
    args: LBUserArgs,
    private val lbRepository: LBRepository
) : LBMySchoolUserPresenter(args) {

    /**
     * Keeps only the newest user, and valueOrNull stays null until a lookup succeeds.
     */
    private val _user = ConflatedBroadcastChannel<LBUserModel>()

    override suspend fun onFirstBind() {
        listenToUser()
        setupRepo()
    }

    override suspend fun onViewBound(view: LBUserView) {
        // Until then a newly bound view gets nothing here.
        _user.valueOrNull?.let { user -> onUpdateUser(view, user) }
    }

    private fun onUpdateUser(view: LBUserView, user: LBUserModel) {
        with(view) {
            onNameChanged(user.name)
            onRankChanged(user.rank)
            onSchoolNameChanged(user.schoolName)
            onTimeChanged(user.time)
            onTimeLabelChanged(user.timeLabel)
            onIsLoggedInChanged(user.isLoggedIn)
            // A view gets either the Facebook id or the picture, never both, and the id only when
            // no picture exists.
            if (user.profilePic == null) {
                onFacebookIdChanged(user.facebookId)
            } else {
                onProfilePicChanged(user.profilePic)
            }
        }
    }

    private fun listenToUser(): Job = launch {
        _user.openSubscription().consumeEach { user ->
            runOnMain {
                // Only views bound at send time are updated here.
                views.forEach { view -> onUpdateUser(view, user) }
            }
        }
    }

    private fun setupRepo(): Job = launch {
        // A failed lookup leaves the current user unchanged
        val user = try {
            lbRepository.getMySchoolUser(args.id, args.interval)
        } catch (e: Throwable) {
            null
        }
        user?.let { _user.send(it) }
    }

}
