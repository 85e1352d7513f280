/*
 * Builds a teacher-incentives screen whose ViewFlipper shows a setup page when there are no
 * classes, or an incentives page otherwise. The incentives page has a horizontal class tab strip,
 * a paged rewards carousel and a vertical list of teacher examples. A TIBaseViewModel scoped to
 * the host activity is obtained in onCreate. Then onViewCreated styles the texts, wires the click
 * handlers, builds the lists, reports a page view and starts watching for onboarding. The view
 * model's class count and selected class position arrive as LiveData tied to the view lifecycle.
 * Its shouldScroll flag is shared state that decides whether the carousel accepts horizontal
 * scrolling.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.arch.lifecycle.ViewModelProviders
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.navigation.fragment.findNavController

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.livedata.debounce
import com.fenbetor.livedata.distinctUntilChanged
import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.earning.drive.requireView
import com.fenbetor.fenbetor.decoration.ExampleVerticalItemDecoration
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class TIClassesFragment : Fragment(), CoroutineScope {

    private lateinit var _viewModel: TIBaseViewModel
    private val job = Job()
    /**
     * The coroutine scope runs on the main dispatcher under this fragment's own Job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Hides the points item and shows the information item, which opens the info screen. Because
     * findItem results are null-checked, a menu without these ids is left unchanged.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        (menu.findItem(R.id.action_bar_points))?.run {
            // MenuItem content descriptions can only be set on API 26 and later, so older devices
            // skip this line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                contentDescription = resources.getString(R.string.points_content_description)
            isVisible = false
        }
        (menu.findItem(R.id.information))?.run {
            isVisible = true
        }
        (menu.findItem(R.id.information))?.run {
            setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    this@TIClassesFragment.findNavController().navigate(R.id.teacherIncentiveInfoFragment)
                    // Returning true marks the click as handled.
                    return true
                }

            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments wrap an empty Bundle, so the view model factory receives no
        // screen-specific values.
        val args = ViewModelArgsModule(Bundle())
        // Scoping the provider to the activity shares one view model instance with other fragments
        // of that activity. The activity!! call throws if the fragment is not attached.
        _viewModel = ViewModelProviders.of(activity!!, ComponentInjectMap
            .applicationComponent
            .plusViewModel(args)
            .factory)
            .get(TIBaseViewModel::class.java)
        // Without this flag, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container nothing is inflated and null is returned, so onViewCreated does
        // not run.
        container?.run {
            return inflater.inflate(R.layout.ti_fragment_layout, container, false)
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These setup calls look up views through requireView, so they must run after inflation,
        // as they do here.
        setUpBaseOptions()
        setUpRecyclerViews()
        _viewModel.postTIPageViewed()
        observeOnBoarding()
    }

    private fun setUpBaseOptions() {
        // Fonts are applied only while a context is available; the click listeners below are
        // attached either way.
        context?.run {
            val bold = ResourcesCompat.getFont(this, R.font.montserrat_bold)
            val medium = ResourcesCompat.getFont(this, R.font.montserrat_medium)
            val regular = ResourcesCompat.getFont(this, R.font.montserrat_regular)
            val light = ResourcesCompat.getFont(this, R.font.montserrat_light)
            requireView().findViewById<TextView>(R.id.teacher_rewards_description_view).typeface = bold
            requireView().findViewById<TextView>(R.id.teacher_rewards_description_supplement_view).typeface = light
            requireView().findViewById<TextView>(R.id.enter_class_code_text).typeface = medium
            requireView().findViewById<TextView>(R.id.tell_teacher_text).typeface = medium
            requireView().findViewById<TextView>(R.id.teacher_examples_divider).typeface = regular
            requireView().findViewById<TextView>(R.id.invite_code_bottom_button).typeface = medium
        }
        // The invite container and the bottom button both open the same invite dialog.
        requireView().findViewById<ConstraintLayout>(R.id.invite_code_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                openInviteDialog()
            }
        })
        requireView().findViewById<TextView>(R.id.invite_code_bottom_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                openInviteDialog()
            }
        })
        requireView().findViewById<ConstraintLayout>(R.id.tell_your_teacher_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                tellTeacherAction()
            }
        })
    }

    private fun setUpRecyclerViews() {
        // The layout manager checks shouldScroll on every scroll request, so user swipes on the
        // carousel are refused whenever the flag is false.
        val rewardCarouselLayout = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return _viewModel.shouldScroll
            }
        }
        val tabClassRecyclerLayout = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.teacher_examples_recycler).adapter = TeacherExampleAdapter()
        requireView().findViewById<RecyclerView>(R.id.teacher_examples_recycler).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.teacher_examples_recycler).addItemDecoration(ExampleVerticalItemDecoration())

        requireView().findViewById<RecyclerView>(R.id.tab_class_recycler).layoutManager = tabClassRecyclerLayout
        requireView().findViewById<RecyclerView>(R.id.tab_class_recycler).adapter = ClassTabAdapter(_viewModel)

        requireView().findViewById<RecyclerView>(R.id.class_rewards_recycler).layoutManager = rewardCarouselLayout
        requireView().findViewById<RecyclerView>(R.id.class_rewards_recycler).adapter = ClassRewardsAdapter(_viewModel)

        // PagerSnapHelper stops the carousel exactly one reward page at a time. LinearSnapHelper
        // lets a fling on the tab strip pass several tabs before it snaps to the nearest one.
        PagerSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.class_rewards_recycler))
        LinearSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.tab_class_recycler))
        // Calling flipView with the current count shows the right page before the observed count
        // emits.
        flipView(_viewModel.classCount)

        _viewModel.rxClassCount.distinctUntilChanged().observe(viewLifecycleOwner) {
            flipView(it)
        }

        _viewModel.rxSelectedClassPosition.distinctUntilChanged().observe(viewLifecycleOwner) {
                // The offset is a quarter of the tab strip's width: on a 1080 px strip the
                // selected tab starts 270 px from the left edge. Before layout the width is 0, so
                // the offset is 0.
                val locationInPixel: Int = requireView().findViewById<RecyclerView>(R.id.tab_class_recycler).width/4
                tabClassRecyclerLayout.scrollToPositionWithOffset(it, locationInPixel)
                // Unlock the carousel only for this programmatic scroll, then lock it again
                _viewModel.shouldScroll = true
                rewardCarouselLayout.scrollToPosition(it)
                _viewModel.shouldScroll = false
        }
        // When the user starts dragging the carousel, the flag is cleared so the layout manager
        // refuses further horizontal movement.
        requireView().findViewById<RecyclerView>(R.id.class_rewards_recycler).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    _viewModel.shouldScroll = false
                }
            }
        })
    }

    private fun flipView(classCount: Int) {
        // Example: a count of 0 or below shows child 0 (setup), hides the bottom invite button and
        // reports the setup view. A count of 3 shows child 1 (incentives) and shows the button.
        if (classCount <= 0) {
            requireView().findViewById<ViewFlipper>(R.id.teacher_incentive_flipper).displayedChild = FlipperState.setup
            requireView().findViewById<TextView>(R.id.invite_code_bottom_button).visibility = View.GONE
            _viewModel.postSetupViewed()
        } else {
            requireView().findViewById<ViewFlipper>(R.id.teacher_incentive_flipper).displayedChild = FlipperState.incentives
            requireView().findViewById<TextView>(R.id.invite_code_bottom_button).visibility = View.VISIBLE
        }

    }

    private fun openInviteDialog() {
        // Feedback is given only while a context exists; the dialog is still created and shown.
        context?.let { it.buttonFeedback() }
        val dialog = ClassInviteDialog.newInstance()
        dialog.show(activity?.supportFragmentManager, "class-invite")
    }

    private fun tellTeacherAction() {
        context?.let { it.buttonFeedback() }
        // The app navigates to the share screen first, then the view model records the action.
        findNavController().navigate(R.id.incentiveShareFragment)
        _viewModel.tellTeacherAction()
    }

    private fun observeOnBoarding() {
        // The onboarding flag passes through a one-second debounce, so quick successive changes do
        // not each trigger navigation.
        _viewModel.listenShouldShowOnBoarding
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observe(viewLifecycleOwner) {
                // The same coach marks as goal mode's, so not again once those were seen
                if (it && !Store.instance.hasSeenGoalModeOnboarding) {
                    findNavController().navigate(R.id.autoEarningOnBoarding)
                    // Reporting this to the view model follows the navigation, once the onboarding
                    // screen has been opened.
                    _viewModel.showedOnBoardingAction()
                }
            }
    }

    /**
     * The values are child indices for the ViewFlipper's displayedChild, so they must follow the
     * order of the flipper's children.
     */
    object FlipperState {
        const val setup = 0
        const val incentives = 1
    }

}
