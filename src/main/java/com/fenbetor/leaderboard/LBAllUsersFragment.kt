/*
 * Shows a leaderboard of all users, with a view flipper that switches between a users page and an
 * error page according to the loading status the presenter reports. Each status change cancels the
 * running list subscription. On READY, a coroutine collects the newest list from a conflated
 * channel and installs a fresh adapter for every list. A current-user rank bar slides in on READY
 * and out on other statuses, and offsetChanged moves it in between. onViewCreated prepares the
 * recycler before binding the presenter.
 */
package com.fenbetor.leaderboard

import android.animation.ValueAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBAllUsersPresenter
import com.fenbetor.client.core.leaderboard.views.LBAllUsersView
import com.fenbetor.lib.features.leaderboard.models.LBLoadingStatus
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.system.ScopedFragment

import kotlinx.android.synthetic.main.lb_all_users_fragment_layout.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class LBAllUsersFragment : ScopedFragment(), LBListFragment, LBAllUsersView {

    companion object {
        /**
         * Child indexes of leaderboard_all_users_flipper: users selects child 1 and error selects
         * child 2.
         */
        const val loading = 0
        const val users = 1
        const val error = 2
    }

    override fun onUsersChanged(args: List<LBUserArgs>) {
        // The conflated channel keeps only the newest list, so a list that arrives before READY is
        // still delivered when listenForUsers subscribes.
        _users.offer(args)
    }

    override fun onStatusChanged(status: LBLoadingStatus) {
        // Stops any earlier listenForUsers coroutine, so repeated READY statuses don't stack
        // subscriptions and a late list can't replace the LOADING skeleton.
        _usersJob.cancelChildren()
        _lastStatus = status

        when (status) {
            LBLoadingStatus.LOADING -> {
                // The skeleton rows are shown inside the users list while loading
                leaderboard_all_users_flipper.displayedChild = users
                lb_all_users_refresh.isRefreshing = true
                allUsersRecycler.adapter = SkeletonAdapter()
            }
            LBLoadingStatus.READY -> {
                leaderboard_all_users_flipper.displayedChild = users
                lb_all_users_refresh.isRefreshing = false
                listenForUsers()
            }
            LBLoadingStatus.ERROR -> {
                leaderboard_all_users_flipper.displayedChild = error
                lb_all_users_refresh.isRefreshing = false
            }
        }

        if (status == LBLoadingStatus.READY) {
            // Animates from 1 to 0, which slides the bar up from fully hidden into place; with a
            // height of 120 the translation goes from 120 to 0.
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    current_user_rank_container?.let { v ->
                        v.translationY = v.height * value
                    }
                }
            }.start()
        } else if (current_user_rank_container.translationY < current_user_rank_container.height) {
            // Starts at the last scroll offset so the bar leaves from where it sits; with an
            // offset of 0.25 and a height of 120 it moves from 30 to 120. This runs only when the
            // bar isn't already fully hidden.
            ValueAnimator.ofFloat(_lastOffset, 1f).apply {
                interpolator = AccelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    current_user_rank_container?.let { v ->
                        v.translationY = v.height * value
                    }
                }
            }.start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        container ?: return null
        return inflater.inflate(R.layout.lb_all_users_fragment_layout, container, false)
    }

    private val _presenter = LBAllUsersPresenter.get()
    private val _users = ConflatedBroadcastChannel<List<LBUserArgs>>()
    /**
     * Parent for the list coroutines only; cancelChildren leaves this Job active so it can be
     * reused.
     */
    private val _usersJob = Job()
    /**
     * Fraction of the bar's height used as its translation, where 0 is fully shown and 1 is fully
     * hidden.
     */
    private var _lastOffset: Float = 1f
    private var _lastStatus: LBLoadingStatus = LBLoadingStatus.LOADING

    private fun listenForUsers() = launch(_usersJob) {
        _users.openSubscription().consumeEach {
            allUsersRecycler.adapter = AllUsersAdapter(it)
        }
    }

    override fun offsetChanged(offset: Float) {
        _lastOffset = offset
        // The offset is always saved for the exit animation, but it moves the bar only while
        // READY.
        if (_lastStatus == LBLoadingStatus.READY) {
            current_user_rank_container?.let {
                it.translationY = it.height * offset
            }
        }
    }

    private lateinit var currentUserVH: LBAllUsersCurrentUserViewHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentUserVH = LBAllUsersCurrentUserViewHolder(current_user_rank_view)
        // skeleton must run first because it sets the lateinit allUsersRecycler, which the status
        // callbacks use.
        skeleton()
        bindView()
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter so it stops calling this fragment after its views are gone.
        _presenter.unbind(this)
        currentUserVH.unbind()
        currentUserVH.job.cancelChildren()
    }

    private fun refresh() {
        network_error_refresh_icon.setOnClickListener {
            _presenter.refreshAction()
            context?.buttonFeedback()
        }
        // Pull-to-refresh and the error icon both trigger the same presenter refresh.
        lb_all_users_refresh.setOnRefreshListener { _presenter.refreshAction() }
    }

    private lateinit var allUsersRecycler: RecyclerView

    private fun bindView() {
        _presenter.bind(this)
        currentUserVH.bindView()
    }

    private fun skeleton() {
        leaderboard_all_users_flipper?.displayedChild = users
        allUsersRecycler = leader_board_all_users_recycler
        allUsersRecycler.layoutManager = LinearLayoutManager(context)
        allUsersRecycler.adapter = SkeletonAdapter()
    }

}
