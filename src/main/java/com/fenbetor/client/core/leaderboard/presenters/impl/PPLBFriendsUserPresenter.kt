/*
 * Shows one leaderboard friend's user data on every bound view. On first bind, a coroutine
 * subscribes to a conflated channel and hands each received user to all bound views on the main
 * thread. A second coroutine fetches the user from the repository and sends it into that channel.
 * Views bound later get the latest value replayed directly.
 */
package com.fenbetor.client.core.leaderboard.presenters.impl

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBFriendsUserPresenter
import com.fenbetor.client.core.leaderboard.views.LBUserView
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.thread.runOnMain
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal class PPLBFriendsUserPresenter(
        args: LBUserArgs,
        private val lbRepository: LBRepository
) : LBFriendsUserPresenter(args) {

  /**
   * Conflated, so only the most recent user is kept, which is what valueOrNull replays to new
   * views.
   */
  private val _user = ConflatedBroadcastChannel<LBUserModel>()

  override suspend fun onFirstBind() {
    listenToUser()
    setupRepo()
  }

  override suspend fun onViewBound(view: LBUserView) {
    // call update with last user available
    _user.valueOrNull?.let {
      onUpdateUser(view, it)
    }
  }

  override suspend fun onViewUnbound(view: LBUserView) {
    super.onViewUnbound(view)
  }

  override suspend fun onAllUnBound() {
    super.onAllUnBound()
  }

  private fun onUpdateUser(view: LBUserView, user: LBUserModel) {
    view.onNameChanged(user.name)
    view.onRankChanged(user.rank)
    view.onSchoolNameChanged(user.schoolName)
    view.onTimeChanged(user.time)
    view.onTimeLabelChanged(user.timeLabel)
    view.onIsLoggedInChanged(user.isLoggedIn)

    // Exactly one picture callback fires: the Facebook id when there is no profile picture,
    // otherwise the picture.
    if (user.profilePic == null) {
      // null signals you need to handle facebook case
      view.onFacebookIdChanged(user.facebookId)
    } else {
      view.onProfilePicChanged(user.profilePic)
    }
  }

  private fun listenToUser() = launch {
    // this will receive 1 event
    val userUpdatesChannel = _user.openSubscription()
    // Each user is applied on the main thread to every view bound at that moment.
    userUpdatesChannel.consumeEach { user ->
      runOnMain {
        views.forEach {
          onUpdateUser(it, user)
        }
      }
    }
  }

  private fun setupRepo() = launch {
    val user = try {
      lbRepository.getFriendsUser(
              id = args.id,
              interval = args.interval
      )
    } catch (ex: Throwable) {
      // A failed fetch is printed and sends nothing, so views keep whatever they last showed.
      println(ex.message)
      null
    }
    if (user != null) {
      _user.send(user)
    }
  }
}
