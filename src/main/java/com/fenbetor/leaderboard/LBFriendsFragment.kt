/*
 * Shows a friends leaderboard whose page (contacts access, invite, friend list or error) a bound
 * presenter picks through onStatusChanged. Friend lists pushed via onFriendsChanged wait in a
 * conflated channel and reach the recycler only while a READY subscription runs under _usersJob.
 * Each status change cancels that subscription, so only READY feeds the list. An invite container
 * slides vertically by a 0..1 factor times its height plus 16dp, set by offsetChanged only while
 * READY and animated on status changes. The presenter is bound in onViewCreated after the recycler
 * is set up and unbound in onDestroyView.
 */
package com.fenbetor.leaderboard

import android.Manifest
import android.animation.ValueAnimator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.navigation.fragment.findNavController

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.client.core.leaderboard.presenters.LBFriendsPresenter
import com.fenbetor.client.core.leaderboard.views.LBFriendsView
import com.fenbetor.di.component
import com.fenbetor.dimensions.dp
import com.fenbetor.lib.features.leaderboard.models.LBFriendsStatus
import com.fenbetor.lib.features.leaderboard.models.LBFriendsStatus.ERROR
import com.fenbetor.lib.features.leaderboard.models.LBFriendsStatus.LOADING
import com.fenbetor.lib.features.leaderboard.models.LBFriendsStatus.NO_FRIENDS
import com.fenbetor.lib.features.leaderboard.models.LBFriendsStatus.PERMISSIONS
import com.fenbetor.lib.features.leaderboard.models.LBFriendsStatus.READY
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.freePoints.ContactRepository
import com.fenbetor.fenbetor.system.ScopedFragment
import com.fenbetor.user.permissions.__contactPermission

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class LBFriendsFragment : ScopedFragment(), LBListFragment, LBFriendsView {

    /**
     * Injected in onCreate, and used from the contacts-access click handler.
     */
    @Inject
    lateinit var contactRepository: ContactRepository

    private lateinit var friendsRecycler: RecyclerView
    private val _presenter = LBFriendsPresenter.get()

    /**
     * Conflated, so it keeps only the latest list; a new subscription in listenForUsers gets that
     * list at once, even if it was offered before READY.
     */
    private val _users = ConflatedBroadcastChannel<List<LBUserArgs>>()
    /**
     * Parent of the subscription coroutines; cancelChildren stops them but leaves this job active,
     * so listenForUsers can launch under it again.
     */
    private val _usersJob: CompletableJob = Job()
    /**
     * Factor for the invite container, where 1 means moved down by the full button height and 0
     * means at rest.
     */
    private var _lastOffset = 1f
    /**
     * Starts as LOADING, so offsetChanged stores offsets but does not move the container until
     * READY arrives.
     */
    private var _lastStatus = LOADING
    /**
     * Needs a live view; e.g. a 120px container at density 2 gives 120 + 32 = 152px.
     */
    private fun getButtonHeight() =
        view!!.findViewById<ConstraintLayout>(R.id.invite_friends_container).let {
            it.height + 16f.dp.toPx.toFloat()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so contactRepository is set before the rest of the
        // lifecycle.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStatusChanged(status: LBFriendsStatus) {
        // Stops any running list subscription so a list cannot replace the skeleton or reach a
        // hidden page; READY starts a fresh one below.
        _usersJob.cancelChildren()
        _lastStatus = status
        when (status) {
            NO_FRIENDS -> {
                view!!.findViewById<ViewFlipper>(R.id.leaderboard_friends_flipper).displayedChild = invite
                view!!.findViewById<SwipeRefreshLayout>(R.id.friends_refresh).isRefreshing = false
            }
            ERROR -> {
                view!!.findViewById<ViewFlipper>(R.id.leaderboard_friends_flipper).displayedChild = error
                view!!.findViewById<SwipeRefreshLayout>(R.id.friends_refresh).isRefreshing = false
            }
            LOADING -> {
                view!!.findViewById<ViewFlipper>(R.id.leaderboard_friends_flipper).displayedChild = friends
                view!!.findViewById<SwipeRefreshLayout>(R.id.friends_refresh).isRefreshing = true
                // Placeholder rows while loading; FriendsAdapter replaces it once READY delivers a
                // list.
                friendsRecycler.adapter = SkeletonAdapter()
            }
            READY -> {
                view!!.findViewById<ViewFlipper>(R.id.leaderboard_friends_flipper).displayedChild = friends
                view!!.findViewById<SwipeRefreshLayout>(R.id.friends_refresh).isRefreshing = false
                listenForUsers()
            }
            PERMISSIONS -> {
                view!!.findViewById<ViewFlipper>(R.id.leaderboard_friends_flipper).displayedChild = access
                view!!.findViewById<SwipeRefreshLayout>(R.id.friends_refresh).isRefreshing = false
            }
        }

        // READY always slides the container from fully moved down (1) to rest (0), whatever
        // _lastOffset holds.
        if (status == READY) {
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    // Safe calls because the animation can outlive the fragment's view.
                    view?.findViewById<ConstraintLayout>(R.id.invite_friends_container)?.let {
                        it.translationY = getButtonHeight() * value
                    }
                }
            }.start()

        } else {
            val translationY = view!!.findViewById<ConstraintLayout>(R.id.invite_friends_container).translationY
            // Skips the animation when the container is already fully moved down, e.g.
            // translationY 152 with a 152px height.
            if (translationY < getButtonHeight()) {
                // Continues from the last offset set by offsetChanged, so the container does not
                // jump before sliding down.
                ValueAnimator.ofFloat(_lastOffset, 1f).apply {
                    interpolator = AccelerateInterpolator()
                    addUpdateListener {
                        val value = it.animatedValue as Float

                        view?.findViewById<ConstraintLayout>(R.id.invite_friends_container)?.let {
                            it.translationY = getButtonHeight() * value
                        }
                    }
                }.start()
            }

        }
    }

    override fun onFriendsChanged(args: List<LBUserArgs>) {
        // Replaces any list not yet read instead of queuing it.
        _users.offer(args)
    }

    /**
     * Launched in the fragment's own scope with _usersJob as parent; each new list swaps in a new
     * FriendsAdapter.
     */
    private fun listenForUsers() = launch(_usersJob) {
        _users.openSubscription().consumeEach { args ->
            friendsRecycler.adapter = FriendsAdapter(args)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding stops the presenter from calling methods that read view!! after the view is
        // gone.
        _presenter.unbind(this)
    }

    private fun bindView() {
        _presenter.bind(this)
    }

    /**
     * Only wires listeners; the error icon and pull-to-refresh both call the presenter's refresh.
     */
    private fun refresh() {
        view!!.findViewById<ImageView>(R.id.network_error_refresh_icon).setOnClickListener {
            _presenter.refresh()
            context?.buttonFeedback()
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.friends_refresh).setOnRefreshListener {
            _presenter.refresh()
        }
    }

    /**
     * Returns null when there is no container, so no view is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        container?.let {
            inflater.inflate(R.layout.lb_friends_fragment_layout, container, false)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        friendsRecycler = this.view!!.findViewById(R.id.leaderboard_friends_recycler)
        friendsRecycler.layoutManager = LinearLayoutManager(context)

        setUpFonts()
        setUpContactsAccess()
        setUpInviteFriends()

        // Binding comes after friendsRecycler is assigned, because onStatusChanged uses it for
        // LOADING and READY.
        bindView()
        refresh()
    }

    private fun setUpFonts() {
        val typefaceBold = ResourcesCompat.getFont(context!!, R.font.montserrat_bold)
        val typefaceLight = ResourcesCompat.getFont(context!!, R.font.montserrat_light)

        view!!.findViewById<TextView>(R.id.compete_with_friends_title).typeface = typefaceBold
        view!!.findViewById<TextView>(R.id.compete_with_friends_description).typeface = typefaceLight
        view!!.findViewById<TextView>(R.id.cant_find_friends_title).typeface = typefaceBold
        view!!.findViewById<TextView>(R.id.cant_find_friends_description).typeface = typefaceLight
    }

    /**
     * E.g. offset 0.5 with a 152px height moves the container to 76px while READY.
     */
    override fun offsetChanged(offset: Float) {
        _lastOffset = offset
        if (_lastStatus == READY) {
            view!!.findViewById<ConstraintLayout>(R.id.invite_friends_container)?.let {
                it.translationY = offset * getButtonHeight()
            }
        }
    }

    private fun setUpContactsAccess() {
        view!!.findViewById<TextView>(R.id.access_contacts).setOnClickListener {
            context?.buttonFeedback()
            // Runs in a coroutine of the fragment's scope.
            launch {
                // With never-ask-again set, the system would deny without a prompt, so a dialog is
                // shown instead.
                if (contactRepository.hasNeverAskAgain(activity!!)) {
                    AccessContactsDialog.newInstance().show(activity?.supportFragmentManager, "access-contacts")
                } else {
                    // The repository is told before the system request is made.
                    contactRepository.askingForPermissions()
                    requestContactsPermission()
                }
            }
        }
    }

    private fun setUpInviteFriends() {
        view!!.findViewById<Button>(R.id.cant_find_friends_invite).setOnClickListener {
            context?.buttonFeedback()
            findNavController().navigate(R.id.contactBookFragment)
        }

        view!!.findViewById<ConstraintLayout>(R.id.invite_friends_container)?.let {
            it.setOnClickListener {
                context?.buttonFeedback()
                findNavController().navigate(R.id.contactBookFragment)
            }
        }
    }

    internal fun requestContactsPermission() {
        // requestPermissions needs an attached host, so the call is skipped without an activity.
        if (activity != null) {
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), __contactPermission)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        // Request code and results are not checked; any result passes control to the presenter.
        _presenter.permissionsAction()
    }

    companion object {
        /**
         * Child indices of leaderboard_friends_flipper; they must match the child order in the
         * layout.
         */
        const val access = 0
        const val invite = 1
        const val friends = 2
        const val error = 3
    }
}
