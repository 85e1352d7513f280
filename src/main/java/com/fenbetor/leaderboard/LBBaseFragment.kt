/*
 * Hosts the leaderboard screen: a ViewPager of child pages with linked tabs, a bottom panel for
 * picking a time interval, and an options-menu sort item that opens that panel. The chosen
 * interval lives in _timeInterval, a BehaviorProcessor seeded with DAILY that only
 * onIntervalChanged (from the LBView contract) feeds. Both the menu title and the panel's
 * selection marks subscribe to it, so each gets the current value as soon as it subscribes. Taps
 * in the panel go to the presenter rather than into _timeInterval. onViewCreated must run
 * setUpPager before setUpTabs, because the tabs are built from the pager's adapter and the page
 * listener reads _adapter.
 */
package com.fenbetor.leaderboard

import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenbetor.client.core.leaderboard.presenters.LBPresenter
import com.fenbetor.client.core.leaderboard.views.LBView
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval
import com.fenbetor.fenbetor.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

class LBBaseFragment : Fragment(), LBView {
    /**
     * Created per view in setUpPager with childFragmentManager, so the pages it serves belong to
     * this fragment.
     */
    private lateinit var _adapter: LBViewPager
    /**
     * Replays its latest value, which is DAILY until onIntervalChanged runs, to every new
     * subscriber.
     */
    private val _timeInterval = BehaviorProcessor.createDefault(LBTimeInterval.DAILY)
    /**
     * Bound in onViewCreated and unbound in onDestroyView, once per view.
     */
    private val _presenter = LBPresenter.get()

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val disposable = CompositeDisposable()

        // Hides the points item on this screen; the content description is set only on API 26+,
        // where MenuItem.setContentDescription exists.
        menu.findItem(R.id.action_bar_points)?.apply {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.contentDescription = resources.getString(R.string.points_content_description)
            }

            isVisible = false
        }

        val leaderboardSort = menu.findItem(R.id.leaderboard_sort)?.apply {
            isVisible = true
        }

        // Tapping the sort item shows the bottom panel, and returning true marks the click as
        // handled.
        leaderboardSort?.setOnMenuItemClickListener {
            view!!.findViewById<View>(R.id.leaderboard_bottom).visibility = View.VISIBLE
            true
        }

        // Mirrors the interval into the sort item's title; the processor delivers its current
        // value at once, so the title is right on first display, and any value not listed falls
        // back to "Today".
        _timeInterval.subscribe {
            when (it) {
                LBTimeInterval.DAILY -> {
                    leaderboardSort?.title = "Today"
                }
                LBTimeInterval.WEEKLY -> {
                    leaderboardSort?.title = "This Week"
                }
                LBTimeInterval.ALL_TIME -> {
                    leaderboardSort?.title = "All Time"
                }
                else -> {
                    leaderboardSort?.title = "Today"
                }
            }
        }.addTo(disposable)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container nothing is inflated, and onViewCreated is then not called.
        container ?: return null
        return inflater.inflate(R.layout.lb_base_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the tabs and the page listener need the adapter that setUpPager installs.
        setUpPager()
        setUpTabs()
        setUpBottomTimeSort()
        _presenter.bind(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _presenter.unbind(this)
    }

    override fun onIntervalChanged(interval: LBTimeInterval) {
        // The only place _timeInterval changes, which updates the menu title and the panel marks.
        _timeInterval.onNext(interval)
    }

    private fun setUpPager() {
        _adapter = LBViewPager(
                context = context!!,
                fragmentManager = childFragmentManager
        )

        view!!.findViewById<ViewPager>(R.id.leaderboard_base_pager).apply {
            adapter = _adapter
        }

        view!!.findViewById<ViewPager>(R.id.leaderboard_base_pager).apply {
            // Keeps two pages on each side of the current one alive, so neighbouring pages stay
            // created while swiping.
            offscreenPageLimit = 2
        }
    }

    private fun setUpTabs() {
        view!!.findViewById<TabLayout>(R.id.leaderboard_tabs).apply {
            setBackgroundColor(ContextCompat.getColor(this@LBBaseFragment.context!!, R.color.background))
            setSelectedTabIndicatorColor(ContextCompat.getColor(this@LBBaseFragment.context!!, R.color.accent))
            view!!.findViewById<ViewPager>(R.id.leaderboard_base_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                // position is the left page of the swipe and positionOffset runs from 0 to 1; at
                // 0.3 the left page gets 0.3 and the right page 0.7, and pages that don't
                // implement LBListFragment are skipped.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    val current = _adapter.getFragment(position)
                    if (current is LBListFragment) {
                        current.offsetChanged(positionOffset)
                    }

                    val next = _adapter.getFragment(position + 1)
                    if (next is LBListFragment) {
                        next.offsetChanged(1f - positionOffset)
                    }
                }

                override fun onPageSelected(position: Int) {

                }
            })
            // Creates one tab per adapter page and keeps tab taps and swipes in step.
            setupWithViewPager(view!!.findViewById(R.id.leaderboard_base_pager))

            // Apply the regular font to the text views inside each tab
            val vg = getChildAt(0) as ViewGroup
            // The strip at getChildAt(0) holds one child view per tab; only direct TextView
            // children of each tab get the font.
            val tabsCount = vg.childCount
            val regular = ResourcesCompat.getFont(activity!!, R.font.montserrat_regular)

            for (j in 0 until tabsCount) {
                val vgTab = vg.getChildAt(j) as ViewGroup
                val tabChildCount = vgTab.childCount
                (0 until tabChildCount)
                        .map { vgTab.getChildAt(it) }
                        .forEach {
                            if (it is TextView) {
                                it.typeface = regular
                            }
                        }
            }
        }
    }

    private fun setUpBottomTimeSort() {
        // Medium weight goes only to the close description, and regular to the other panel texts.
        val bold = ResourcesCompat.getFont(activity!!, R.font.montserrat_medium)
        val regular = ResourcesCompat.getFont(activity!!, R.font.montserrat_regular)

        view!!.findViewById<TextView>(R.id.leaderboard_sort_close).typeface = regular
        view!!.findViewById<TextView>(R.id.leaderboard_sort_close_description).typeface = bold
        view!!.findViewById<TextView>(R.id.leaderboard_sort_today_title).typeface = regular
        view!!.findViewById<TextView>(R.id.leaderboard_sort_this_week_title).typeface = regular
        view!!.findViewById<TextView>(R.id.leaderboard_sort_all_time_title).typeface = regular

        // Closing hides the panel without changing the interval.
        view!!.findViewById<TextView>(R.id.leaderboard_sort_close).setOnClickListener {
            view!!.findViewById<View>(R.id.leaderboard_bottom).visibility = View.GONE
        }

        // Subscribes here so the seeded value sets the selection marks before any tap.
        setUpTimeIntervalListener()

        view!!.findViewById<TextView>(R.id.leaderboard_sort_today_title).setOnClickListener { changeTimeInterval(LBTimeInterval.DAILY) }
        view!!.findViewById<TextView>(R.id.leaderboard_sort_this_week_title).setOnClickListener { changeTimeInterval(LBTimeInterval.WEEKLY) }
        view!!.findViewById<TextView>(R.id.leaderboard_sort_all_time_title).setOnClickListener { changeTimeInterval(LBTimeInterval.ALL_TIME) }

    }

    /**
     * Exactly one title is selected and one check shown, matching the emitted value; WEEKLY, for
     * example, selects the this-week title and shows only its check.
     */
    private fun setUpTimeIntervalListener() {
        val disposable = CompositeDisposable()

        _timeInterval.subscribe {
            view!!.findViewById<TextView>(R.id.leaderboard_sort_today_title).isSelected = it == LBTimeInterval.DAILY
            view!!.findViewById<TextView>(R.id.leaderboard_sort_this_week_title).isSelected = it == LBTimeInterval.WEEKLY
            view!!.findViewById<TextView>(R.id.leaderboard_sort_all_time_title).isSelected = it == LBTimeInterval.ALL_TIME
            view!!.findViewById<ImageView>(R.id.leaderboard_sort_today_check).visibility = when (it) {
                LBTimeInterval.DAILY -> View.VISIBLE
                else -> View.GONE
            }
            view!!.findViewById<ImageView>(R.id.leaderboard_sort_this_week_check).visibility = when (it) {
                LBTimeInterval.WEEKLY -> View.VISIBLE
                else -> View.GONE
            }
            view!!.findViewById<ImageView>(R.id.leaderboard_sort_all_time_check).visibility = when (it) {
                LBTimeInterval.ALL_TIME -> View.VISIBLE
                else -> View.GONE
            }
        }.addTo(disposable)
    }

    /**
     * Only asks the presenter for the change and hides the panel; the title and marks change only
     * when a new value arrives through onIntervalChanged.
     */
    private fun changeTimeInterval(interval: LBTimeInterval) {
        _presenter.intervalSelectedAction(interval)
        view!!.findViewById<View>(R.id.leaderboard_bottom).visibility = View.GONE
    }
}
