/*
 * Shows the leaderboard for the user's default school to every bound view. Two conflated broadcast
 * channels hold the latest user list and loading status. After onFirstBind starts the listeners,
 * each new value is pushed to every view on the main thread. Each distinct repository interval,
 * and each refresh, cancels running fetches and starts a new one. A fetch sets LOADING, then READY
 * with users or ERROR with an empty list. Views bound later get the cached values, and when all
 * views unbind, loads stop and state resets.
 */
package com.fenbetor.client.core.leaderboard.presenters.impl

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBMySchoolPresenter
import com.fenbetor.client.core.leaderboard.views.LBMySchoolView
import com.fenbetor.lib.features.leaderboard.models.LBLoadingStatus
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class PPLBMySchoolPresenter(
    private val userInfo: UserInfo,
    val lbRepository: LBRepository
) : LBMySchoolPresenter() {
    private val _users = ConflatedBroadcastChannel<List<LBUserModel>>()
    /**
     * Starting at LOADING gives the channel a value from the outset, so onViewBound can read it
     * directly.
     */
    private val _status = ConflatedBroadcastChannel(LBLoadingStatus.LOADING)
    /**
     * Parent of every fetch; cancelChildren stops running fetches but leaves this job active, so
     * later fetches can still launch under it.
     */
    private val _loadingJob: CompletableJob = Job()
    override suspend fun onFirstBind() {
        listenToUsers()
        listenToStatus()
        setupRepo()
    }

    override suspend fun onViewBound(view: LBMySchoolView) {
        // Null until the first list is sent, so a view bound before any load receives only the
        // status.
        val users = _users.valueOrNull
        val interval = lbRepository.getInterval()
        if (users != null) onUpdateUsers(view, users, interval)
        onUpdateStatus(view, _status.value)
    }

    override suspend fun onAllUnBound() {
        _loadingJob.cancelChildren()
        // Resets cached state so the next bind starts from an empty list and LOADING.
        _users.send(listOf())
        _status.send(LBLoadingStatus.LOADING)
    }

    internal fun onUpdateUsers(view: LBMySchoolView, users: List<LBUserModel>, interval: LBTimeInterval) {
        // Each user becomes its id paired with the current interval.
        val args = users.map { LBUserArgs(it.id, interval) }
        view.onUsersChanged(args)
    }

    internal fun onUpdateStatus(view: LBMySchoolView, status: LBLoadingStatus) {
        view.onStatusChanged(status)
    }
    override fun refreshAction() {
        // Cancel any load still running in the loading job before loading again
        launch {
            _loadingJob.cancelChildren()
            getUsers(
                interval = lbRepository.getInterval()
            )
        }
    }
    private fun setupRepo() = launch {
        lbRepository
            .listenInterval()
            .distinctUntilChanged()
            .consumeEach { interval ->

                // Cancel any load still running in the loading job before loading again
                _loadingJob.cancelChildren()

                getUsers(
                    interval = interval
                )
            }
    }

    private fun getUsers(
        interval: LBTimeInterval
    ) = launch(_loadingJob) {
        _status.send(LBLoadingStatus.LOADING)
        try {
            val users = lbRepository.getMySchoolUsers(interval, userInfo.defaultSchoolId)
            _users.send(users)
            _status.send(LBLoadingStatus.READY)
        } catch (e: CancellationException) {
            // Rethrown so a cancelled fetch does not overwrite state with ERROR.
            throw e
        } catch (e: Throwable) {
            // Loading failed, send an empty list and the error status
            _users.send(listOf())
            _status.send(LBLoadingStatus.ERROR)
        }
    }

    private fun listenToStatus() = launch {
        _status
            .openSubscription()
            .distinctUntilChanged()
            .consumeEach { status ->
                runOnMain {
                    views.forEach { view ->
                        onUpdateStatus(view, status)
                    }
                }
            }
    }

    private fun listenToUsers() = launch {
        _users
            .openSubscription()
            .consumeEach { users ->
                val interval = lbRepository.getInterval()
                runOnMain {
                    views.forEach { view ->
                        onUpdateUsers(view, users, interval)
                    }
                }
            }
    }

}
