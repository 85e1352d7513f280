/*
 * Shows the "my school" leaderboard list, driven by an LBMySchoolPresenter that pushes a loading
 * status and user lists into this fragment. Status changes pick the ViewFlipper child and the
 * recycler adapter, and slide the current-user rank container in or out. User lists pass through a
 * conflated channel and are applied only while the status is READY. The presenter is bound in
 * onViewCreated after the recycler and holder exist, and onDestroyView unbinds it and stops the
 * work it started.
 */
package com.fenbetor.leaderboard

import android.animation.ValueAnimator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ViewFlipper

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBMySchoolPresenter
import com.fenbetor.client.core.leaderboard.views.LBMySchoolView
import com.fenbetor.lib.features.leaderboard.models.LBLoadingStatus
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.earning.drive.requireView
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.system.ScopedFragment

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * A status change cancels the previous user subscription, and a READY status opens a new one.
 */
class LBMySchoolFragment : ScopedFragment(), LBListFragment, LBMySchoolView {

    private lateinit var mySchoolRecycler : RecyclerView
    private lateinit var currentUserVH : LBMySchoolCurrentUserViewHolder
    private val _presenter: LBMySchoolPresenter = LBMySchoolPresenter.get()
    /**
     * Conflated, so only the newest list is kept, and a new subscriber gets it at once.
     */
    private val _users = ConflatedBroadcastChannel<List<LBUserArgs>>()

    /**
     * Parent of every user subscription, so cancelChildren stops them all without cancelling this
     * job.
     */
    private val _usersJob = Job()

    /**
     * Fraction of the rank container's height it is shifted down by: 1 is fully hidden, 0 is fully
     * shown.
     */
    private var _lastOffset = 1F
    private var _lastStatus = LBLoadingStatus.LOADING
    private var _slideAnimator: ValueAnimator? = null

    /**
     * Indexes of the ViewFlipper children.
     */
    companion object {
        const val loading = 0
        const val users = 1
        const val error = 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns null when there is no container to inflate into.
        val parent = container ?: return null
        return inflater.inflate(R.layout.lb_my_school_fragment_layout,parent,false)
    }

    override fun onUsersChanged(args: List<LBUserArgs>) {
        // offer does not suspend, and it replaces any list not yet consumed.
        _users.offer(args)
    }

    override fun onStatusChanged(status: LBLoadingStatus) {
        // Stops the old subscription so a stale list cannot replace the skeleton adapter set
        // during LOADING.
        _usersJob.cancelChildren()

        _lastStatus = status

        when (status) {
            LBLoadingStatus.READY -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.my_school_refresh).isRefreshing = false
                requireView().findViewById<ViewFlipper>(R.id.leaderboard_my_school_flipper).displayedChild = users
                listenForUsers()
            }
            LBLoadingStatus.LOADING -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.my_school_refresh).isRefreshing = true
                requireView().findViewById<ViewFlipper>(R.id.leaderboard_my_school_flipper).displayedChild = users
                // Placeholder rows while loading, on the same flipper child as the real list.
                mySchoolRecycler.adapter = SkeletonAdapter()
            }
            LBLoadingStatus.ERROR -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.my_school_refresh).isRefreshing = false
                requireView().findViewById<ViewFlipper>(R.id.leaderboard_my_school_flipper).displayedChild = error
            }
            else -> {
                //nop
            }
        }

        // READY slides the container up from hidden: with height 120, a value of 0.5 gives
        // translationY 60 and 0 gives 0.
        if ( status == LBLoadingStatus.READY) {
            val animator = ValueAnimator.ofFloat(1F, 0F)
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                requireView().findViewById<ConstraintLayout>(R.id.current_user_rank_container)
                        ?.translationY = requireView().findViewById<ConstraintLayout>(R.id.current_user_rank_container).height.toFloat() * value
            }
            // Cancels any running slide so two animators never write translationY at once.
            _slideAnimator?.cancel()
            _slideAnimator = animator
            animator.start()
        } else if (requireView().findViewById<ConstraintLayout>(R.id.current_user_rank_container).translationY < requireView().findViewById<ConstraintLayout>(R.id.current_user_rank_container).height) {
            val animator = ValueAnimator.ofFloat(_lastOffset, 1F)
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                requireView().findViewById<ConstraintLayout>(R.id.current_user_rank_container)
                        ?.translationY = requireView().findViewById<ConstraintLayout>(R.id.current_user_rank_container).height.toFloat() * value
            }
            _slideAnimator?.cancel()
            _slideAnimator = animator
            animator.start()
        }
    }

    /**
     * The offset is always stored as the starting point for the hide animation, but it moves the
     * container only while READY.
     */
    override fun offsetChanged(offset: Float) {
        _lastOffset = offset
        if (_lastStatus == LBLoadingStatus.READY) {
            requireView().findViewById<ConstraintLayout>(R.id.current_user_rank_container)
                    ?.translationY = requireView().findViewById<ConstraintLayout>(R.id.current_user_rank_container).height.toFloat() * offset
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before bindView, because onStatusChanged uses mySchoolRecycler.
        mySchoolRecycler = requireView().findViewById(R.id.leader_board_my_school_recycler)
        mySchoolRecycler.layoutManager = LinearLayoutManager(context)

        currentUserVH = LBMySchoolCurrentUserViewHolder(requireView().findViewById(R.id.current_user_rank_view))

        bindView()
        // Only wires the refresh listeners and does not start a reload itself.
        refresh()
    }

    /**
     * The conflated channel hands the latest list to the new subscription at once, so a list sent
     * before READY is still shown.
     */
    private fun listenForUsers() = launch(_usersJob) {
        _users.openSubscription().consumeEach { users ->
            mySchoolRecycler.adapter = MySchoolAdapter(users)
        }
    }


    private fun refresh() {
        requireView().findViewById<ImageView>(R.id.network_error_refresh_icon).setOnClickListener {
            _presenter.refreshAction()
            // buttonFeedback runs only while the fragment has a context.
            context?.let { it.buttonFeedback() }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.my_school_refresh).setOnRefreshListener {
            _presenter.refreshAction()
        }
    }

    private fun bindView() {
        _presenter.bind(this)
        currentUserVH.bindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _presenter.unbind(this)
        currentUserVH.unbind()
        currentUserVH.job.cancelChildren()
        // Stops a running slide, whose updates call requireView.
        _slideAnimator?.cancel()
        _slideAnimator = null
    }

}
