/*
 * Shows the coach marks from an activity-scoped CoachMarkCollectionViewModel as horizontally paged
 * cards, with a dot indicator and one button. onCreate must run before onViewCreated, because
 * setUpRecyclerView hands mViewModel to the adapter. A scroll listener keeps the dots and the
 * button's look in step with the visible page. The button moves forward one page, or on the last
 * page calls finish. finish navigates to the earning screen, shows the action bar again and
 * records in Store that onboarding was seen.
 */
package com.fenbetor.fenbetor.earning.goal

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.hrskrs.instadotlib.InstaDotView
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store

import androidx.navigation.findNavController

class CoachMarkFragment: Fragment(), CoachMarksInjected {

    private lateinit var mViewModel: CoachMarkCollectionViewModel
    private val _tag = "CoachMarkFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to the hosting activity rather than this fragment, so it is
        // shared with anything else in that activity that asks for the same class; activity!!
        // throws if the fragment is not attached.
        mViewModel = ViewModelProviders.of(activity!!, coachMarkFactory).get(CoachMarkCollectionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no parent container no view is created, so onViewCreated never runs and the pager
        // is never set up.
        if(container == null) {
            return null
        }
        return inflater.inflate(R.layout.fragment_coach_marks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainNavigationDrawerActivity).supportActionBar?.hide()
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {

        val mLinearLayoutManager = LinearLayoutManager(activity)
        // A horizontal layout combined with the PagerSnapHelper below makes each coach mark behave
        // as one full page.
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        view!!.findViewById<RecyclerView>(R.id.coach_mark_recycler_view).layoutManager = mLinearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.coach_mark_recycler_view).adapter =  CoachMarkAdapter(mViewModel, this)
        view!!.findViewById<InstaDotView>(R.id.coach_mark_dots).setNoOfPages(mLinearLayoutManager.itemCount)

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(view!!.findViewById(R.id.coach_mark_recycler_view))
        val centerView = snapHelper.findSnapView(mLinearLayoutManager)
        // The layout's own text and background are captured once, before any scrolling, so the
        // listener can restore them when the user scrolls back from the last page.
        val defaultButtonText = view!!.findViewById<Button>(R.id.coach_mark_button).text
        val defaultButtonBackground = view!!.findViewById<Button>(R.id.coach_mark_button).background
        val onScrollListener = object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recycler: RecyclerView, dX: Int, dY: Int) {
                try {
                    // The dot indicator follows the first visible position, while the button's
                    // look depends on the last visible one.
                    view!!.findViewById<InstaDotView>(R.id.coach_mark_dots).onPageChange(mLinearLayoutManager.findFirstVisibleItemPosition())
                    // On the last coach mark the button turns into the "start earning" action
                    if(mLinearLayoutManager.findLastVisibleItemPosition() + 1 == mViewModel.getCoachMarks().size) {
                        // Reached when the last visible position is size - 1; for example, index 3
                        // of 4 marks gives 3 + 1 == 4.
                        view!!.findViewById<Button>(R.id.coach_mark_button).text = resources.getString(R.string.start_earning)
                        view!!.findViewById<Button>(R.id.coach_mark_button).background = resources.getDrawable(R.drawable.rounded_main_button_background)
                    } else {
                        view!!.findViewById<Button>(R.id.coach_mark_button).text = defaultButtonText
                        view!!.findViewById<Button>(R.id.coach_mark_button).background = defaultButtonBackground
                    }
                } catch (t: Throwable) {
                    // Any exception while updating the dots or button ends the coach marks exactly
                    // as completing them would, and is then logged.
                    finish()
                    Log.e(_tag, "Index out of bounds in image recycler", t)
                }
            }
        }
        // The button's text and background are changed on reaching the last page and are
        // switched back when scrolling back.
        view!!.findViewById<RecyclerView>(R.id.coach_mark_recycler_view).addOnScrollListener(onScrollListener)


        // This uses the same last-page test as the scroll listener. With 4 marks and position 2
        // visible, 2 + 1 != 4, so it jumps to position 3. Once 3 is visible, 3 + 1 == 4 and the
        // press finishes.
        view!!.findViewById<Button>(R.id.coach_mark_button).setOnClickListener {
            if(mLinearLayoutManager.findLastVisibleItemPosition() + 1 == mViewModel.getCoachMarks().size) {
                finish()
            } else {
                mLinearLayoutManager.scrollToPosition(mLinearLayoutManager.findLastVisibleItemPosition() + 1)
            }
        }
    }

    /**
     * Called from both the button and the scroll listener's error path. All three steps run inside
     * the block given to DispatchQueue.MainQueue.dispatchAsync, with the activity as receiver.
     */
    private fun finish() {
        (activity as MainNavigationDrawerActivity).run {
                DispatchQueue.MainQueue.dispatchAsync {
                    this.findNavController(R.id.navigation_drawer_nav_host_fragment).navigate(R.id.earningFragment)
                    supportActionBar?.show()
                    // The flag is set on every finish, including the one reached through the error
                    // path.
                    Store.instance.hasSeenGoalModeOnboarding = true
                }
            }
    }
}
