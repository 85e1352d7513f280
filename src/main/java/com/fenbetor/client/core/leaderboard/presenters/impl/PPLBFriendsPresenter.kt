/*
 * Shows a leaderboard of the user's friends. It follows contact-permission changes, syncs contacts
 * into the repository, then follows the selected time interval and loads friend users for it.
 * Results go into two conflated broadcast channels, one for the user list and one for the status.
 * Their subscribers pass each latest value to every bound view on the main thread. _intervalJob is
 * the parent of the interval listener, and _loadingJob is the parent of the current load, so
 * cancelChildren on either stops that stage without touching the other.
 */
package com.fenbetor.client.core.leaderboard.presenters.impl

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBFriendsPresenter
import com.fenbetor.client.core.leaderboard.views.LBFriendsView
import com.fenbetor.lib.features.contacts.bridge.ContactsBridge
import com.fenbetor.lib.features.leaderboard.models.LBFriendsStatus
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach

class PPLBFriendsPresenter(
    private val contactsBridge: ContactsBridge,
    private val userInfo: UserInfo,
    private val lbRepository: LBRepository
) : LBFriendsPresenter() {
    /**
     * Created without an initial value, so valueOrNull stays null until a load or onAllUnBound
     * sends a list.
     */
    private val _users = ConflatedBroadcastChannel<List<LBUserModel>>()
    /**
     * Starts at LOADING, so a view bound before any load still receives a status.
     */
    private var _status: ConflatedBroadcastChannel<LBFriendsStatus> = ConflatedBroadcastChannel(LBFriendsStatus.LOADING)
    private val _intervalJob = Job()
    private val _loadingJob = Job()

    override fun permissionsAction() {
        contactsBridge.permissionsChanged()
    }

    override fun inviteAction() {}
    override fun linkPhoneAction() {}

    override fun refresh() {
        launch {
            // Cancels the previous interval listener before starting another, so at most one
            // listens per refresh.
            _intervalJob.cancelChildren()
            // Without permissions this returns without changing the status; PERMISSIONS is
            // reported only by setupRepo.
            if (!contactsBridge.hasPermissions()) return@launch

            syncContacts()
            intervalListener()
        }
    }

    override suspend fun onFirstBind() {
        setupRepo()
        listenToStatus()
        listenToUsers()
    }

    override suspend fun onViewBound(view: LBFriendsView) {
        // Replays the latest list to a newly bound view, skipping the case where nothing has been
        // sent yet.
        _users.valueOrNull?.let { users ->
            val interval = lbRepository.getInterval()
            onUpdateFriends(view, users, interval)
        }
        onUpdateStatus(view, _status.value)
    }

    override suspend fun onAllUnBound() {
        // Cancels an in-flight load so its result cannot overwrite the reset values sent next.
        _loadingJob.cancelChildren()
        _users.send(listOf())
        _status.send(LBFriendsStatus.LOADING)
    }

    // Private Helpers

    private fun onUpdateFriends(view: LBFriendsView, users: List<LBUserModel>, interval: LBTimeInterval) {
        // Every user is paired with the same interval.
        view.onFriendsChanged(users.map { LBUserArgs(it.id, interval) })
    }

    private fun onUpdateStatus(view: LBFriendsView, status: LBFriendsStatus) {
        view.onStatusChanged(status)
    }

    private fun listenToUsers() = launch {
        _users.openSubscription().consumeEach { users ->
            val interval = lbRepository.getInterval()
            runOnMain {
                views.forEach { onUpdateFriends(it, users, interval) }
            }
        }
    }

    private fun listenToStatus() = launch {
        // Filters repeats, so LOADING sent both by onAllUnBound and by the next load reaches views
        // once.
        _status.openSubscription().distinctUntilChanged().consumeEach { status ->
            runOnMain {
                views.forEach { onUpdateStatus(it, status) }
            }
        }
    }

    private fun setupRepo() = launch {
        contactsBridge.listenPermissions().distinctUntilChanged().consumeEach { hasPermissions ->
            _intervalJob.cancelChildren()
            if (hasPermissions) {
                syncContacts()
                intervalListener()
            } else {
                _status.send(LBFriendsStatus.PERMISSIONS)
            }
        }
    }

    /**
     * Runs as a child of _intervalJob, so refresh and permission changes can cancel it.
     */
    private fun intervalListener() = launch(_intervalJob) {
        lbRepository.listenInterval().distinctUntilChanged().consumeEach { interval ->
            _loadingJob.cancelChildren()
            loadUsers(interval)
        }
    }

    private fun loadUsers(interval: LBTimeInterval) = launch(_loadingJob) {
        _status.send(LBFriendsStatus.LOADING)
        try {
            val userId = userInfo.id
            val users = lbRepository.getFriendsUsers(interval)
            // Only the current user in the list counts as having no friends
            if (users.isEmpty() || (users.size == 1 && users[0].id.toInt() == userId)) {
                _users.send(listOf())
                _status.send(LBFriendsStatus.NO_FRIENDS)
            } else {
                _users.send(users)
                _status.send(LBFriendsStatus.READY)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any failure other than cancellation of this load clears the list and reports ERROR.
            _users.send(listOf())
            _status.send(LBFriendsStatus.ERROR)
        }
    }

    private suspend fun syncContacts() {
        val contacts = contactsBridge.getContacts()
        lbRepository.syncContacts(contacts)
    }
}
