/*
 * Loads the all-users leaderboard for the repository's current time interval and pushes the user
 * list and loading status to every bound view. Both values live in conflated broadcast channels,
 * so listeners and newly bound views only see the latest value. onFirstBind must run first: it
 * starts the interval watcher that triggers loads and the two listeners that forward channel
 * values to views on the main thread.
 */
package com.fenbetor.client.core.leaderboard.presenters.impl

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBAllUsersPresenter
import com.fenbetor.client.core.leaderboard.views.LBAllUsersView
import com.fenbetor.lib.features.leaderboard.models.LBLoadingStatus
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class PPLBAllUsersPresenter(
        private val lbRepository: LBRepository
) : LBAllUsersPresenter() {

    private val _users = ConflatedBroadcastChannel<List<LBUserModel>>()
    /**
     * Starts as LOADING, so a view bound before any load finishes shows the loading state.
     */
    private var _status = ConflatedBroadcastChannel(LBLoadingStatus.LOADING)

    /**
     * Parent of every load started by getUsers. cancelChildren stops in-flight loads but keeps
     * this job active, so later loads can still attach to it.
     */
    private val _loadingJob: CompletableJob = Job()

    override suspend fun onFirstBind() {
        setupRepo()
        listenToUsers()
        listenToStatus()
    }

    override suspend fun onViewBound(view: LBAllUsersView) {
        // valueOrNull stays null until the first list is sent, so an early view gets only the
        // status.
        _users.valueOrNull?.let { onUpdateUsers(view, it, lbRepository.getInterval()) }
        onUpdateStatus(view, _status.value)
    }

    override suspend fun onAllUnBound() {
        _loadingJob.cancelChildren()
        _status.send(LBLoadingStatus.LOADING)
        // Clears the list so the next bind does not replay users from before the unbind.
        _users.offer(listOf())
    }

    override fun refreshAction() {
        launch {
            // Cancels any earlier load, so a slow older result cannot overwrite the refreshed one.
            _loadingJob.cancelChildren()
            val interval = lbRepository.getInterval()
            getUsers(interval)
        }
    }

    private fun onUpdateUsers(view: LBAllUsersView, currentUsers: List<LBUserModel>, interval: LBTimeInterval) {
        view.onUsersChanged(currentUsers.map { LBUserArgs(id = it.id, interval = interval) })
    }

    private fun onUpdateStatus(view: LBAllUsersView, status: LBLoadingStatus) {
        view.onStatusChanged(status)
    }

    private fun listenToUsers() = launch {
        _users.openSubscription().consumeEach { value  ->
            val interval = lbRepository.getInterval()
            runOnMain { views.forEach { onUpdateUsers(view = it, currentUsers = value, interval = interval) } }
        }
    }

    private fun listenToStatus() = launch {
        // Skips repeated statuses, so a LOADING sent twice in a row reaches views once.
        _status.openSubscription().distinctUntilChanged().consumeEach { value ->
            runOnMain { views.forEach { onUpdateStatus(it, value) } }
        }
    }

    private fun setupRepo() = launch {
        // Only a changed interval starts a new load, and it cancels the load that is still
        // running.
        lbRepository.listenInterval().distinctUntilChanged().consumeEach {
            _loadingJob.cancelChildren()
            getUsers(it)
        }
    }

    private fun getUsers(interval: LBTimeInterval) = launch(_loadingJob) {
        _status.send(LBLoadingStatus.LOADING)

        try {
            val users = lbRepository.getAllUsers(interval)
            _users.send(users)
            _status.send(LBLoadingStatus.READY)

        } catch (e: CancellationException) {
            // Rethrown so that a load cancelled by a newer one is not reported as ERROR.
            throw e
        } catch (e: Throwable) {
            _users.send(listOf())
            _status.send(LBLoadingStatus.ERROR)
        }
    }
}
