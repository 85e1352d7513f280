/*
 * Shows the driving dashboard: it inflates its layout, styles it, binds to the shared dashboard
 * presenter and then draws whatever state the presenter pushes through the DMDashboardView
 * callbacks. Data flows from presenter to widgets (points, minutes, claimability, limit notice,
 * interval filter, graph), while taps on the claim button, interval filters, view-all button and
 * info menu item flow back as presenter actions. The presenter is bound in onViewCreated and
 * unbound in onDestroyView, and every callback dereferences view with !!, so callbacks must arrive
 * only inside that window.
 */
package com.fenbetor.fenbetor.earning.drive

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.jjoe64.graphview.GraphView
import com.jjoe64.graphview.series.DataPoint
import com.jjoe64.graphview.series.LineGraphSeries
import com.fenbetor.client.core.drive.presenters.DMDashboardPresenter
import com.fenbetor.client.core.drive.views.DMDashboardView
import com.fenbetor.lib.features.drive.models.DMDashboardData
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval
import com.fenbetor.fenbetor.R

class DMDashboardFragment : Fragment(), DMDashboardView {
    /**
     * Obtained through DMDashboardPresenter.get() rather than constructed here; the fragment
     * attaches to it only between onViewCreated and onDestroyView.
     */
    private val _presenter: DMDashboardPresenter = DMDashboardPresenter.get()

    /**
     * Runs only because onCreate enabled the options menu; hides the points item and shows the
     * information item, whose taps go to the presenter.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val points = menu.findItem(R.id.action_bar_points)
        // Setting a MenuItem content description needs API 26 (Android O), so older devices skip
        // it; the item is hidden just below either way.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && points != null) {
            points.contentDescription = resources.getString(R.string.points_content_description)
        }

        points?.isVisible = false

        val information = menu.findItem(R.id.information)
        information?.isVisible = true

        // Returning true marks the click consumed, so no further menu handling runs for this item.
        information?.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                _presenter.selectedInfoAction()
                return true
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment gets no options menu callbacks and onPrepareOptionsMenu never
        // runs.
        this.setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is bound in onViewCreated and unbound with the view, so it never calls
        // view callbacks while view is null.
        _presenter.unbind(this)
    }

    /**
     * Returns null when there is no container, in which case the fragment has no view,
     * onViewCreated is skipped and the presenter is never bound.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.let {
            return@let inflater.inflate(R.layout.dm_dashboard_fragment_layout, container, false)
        }
    }

    /**
     * setUpFonts and the claim listener read this.view, which is only set after onCreateView
     * returns, so this setup must stay here rather than earlier in the lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFonts()
        bindView()

        // The claim button reacts only while onClaimableChanged keeps it enabled, because a
        // disabled view delivers no clicks.
        this.view!!.findViewById<TextView>(R.id.dm_claim_points).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                claimPoints()
            }
        })

        setUpGraph()
    }

    /**
     * After this the presenter may call any view callback, and each of them assumes view is
     * non-null.
     */
    private fun bindView(): Unit {
        _presenter.bind(this)
    }

    /**
     * False shows only the no-drives message; true shows the graph and view-all button instead.
     * INVISIBLE keeps each hidden widget's layout space, so the screen does not shift between the
     * two states.
     */
    override fun onShouldShowAllDrivesChanged(shouldShowAllDrives: Boolean) {
        if (!shouldShowAllDrives) {
            view!!.findViewById<Button>(R.id.dm_view_all_drives)?.visibility = View.INVISIBLE
            view!!.findViewById<GraphView>(R.id.dm_graph)?.visibility = View.INVISIBLE
            view!!.findViewById<TextView>(R.id.dm_no_drives)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.dm_no_drives)?.visibility = View.INVISIBLE
            view!!.findViewById<GraphView>(R.id.dm_graph)?.visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.dm_view_all_drives)?.visibility = View.VISIBLE
            // set click on view all enabled
            view!!.findViewById<Button>(R.id.dm_view_all_drives)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    _presenter.allDrivesAction()
                }
            })
        }
    }

    private fun claimPoints(): Unit {
        _presenter.claimPointsAction()
    }

    /**
     * Toggles only the max-limit notice; INVISIBLE rather than GONE keeps its space reserved.
     */
    override fun onMaxLimitReachedChanged(maxLimitReached: Boolean) {
        if (maxLimitReached) {
            view!!.findViewById<TextView>(R.id.dm_points_unclaimed_points_description_max)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.dm_points_unclaimed_points_description_max)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Disabling blocks clicks, and the alpha is the visual cue: 1.0 when claimable and 0.47, about
     * half opacity, when not.
     */
    override fun onClaimableChanged(claimable: Boolean) {
        view!!.findViewById<TextView>(R.id.dm_claim_points)?.isEnabled = claimable

        if (claimable) {
            view!!.findViewById<TextView>(R.id.dm_claim_points)?.alpha = 1.0f
        } else {
            view!!.findViewById<TextView>(R.id.dm_claim_points)?.alpha = 0.47f
        }
    }

    /**
     * Points and minutes arrive as already formatted strings and are shown as-is.
     */
    override fun onPointsChanged(points: String) {
        view!!.findViewById<TextView>(R.id.dm_points_unclaimed_points)?.text = points
    }

    override fun onDistractedTimeChanged(minutes: String) {
        view!!.findViewById<TextView>(R.id.dm_distracted_minutes)?.text = minutes
    }

    override fun onUnDistractedTimeChanged(minutes: String) {
        view!!.findViewById<TextView>(R.id.dm_undistracted_minutes)?.text = minutes
    }

    /**
     * Hides both rows of axis labels and paints the grid transparent, so only the series shapes
     * remain visible.
     */
    private fun setUpGraph() {
        view!!.findViewById<GraphView>(R.id.dm_graph)?.gridLabelRenderer?.isHorizontalLabelsVisible = false
        view!!.findViewById<GraphView>(R.id.dm_graph)?.gridLabelRenderer?.isVerticalLabelsVisible = false

        view!!.findViewById<GraphView>(R.id.dm_graph)?.gridLabelRenderer?.gridColor = resources.getColor(R.color.transparent)
    }

    /**
     * Rebuilds the graph from scratch on each update: old series are removed, then one line is
     * built per series list.
     */
    override fun onDashboardDataChanged(data: DMDashboardData) {
        view!!.findViewById<GraphView>(R.id.dm_graph)?.let {
            if (it.series != null) {
                it.removeAllSeries()
            }

            // Each entry becomes a point whose x is its position in the list and whose y is its
            // minutes, e.g. entries of 5, 12 and 0 minutes give (0,5), (1,12), (2,0); the list
            // order decides the left-to-right order.
            val undistractedSeries = data.unDistractedSeries.mapIndexed({ index, series -> return@mapIndexed DataPoint(index.toDouble(), series.minutes) }).toTypedArray()
            val distractedSeries = data.distractedSeries.mapIndexed({ index, series -> return@mapIndexed DataPoint(index.toDouble(), series.minutes) }).toTypedArray()

            val unDistractedSerie = LineGraphSeries<DataPoint>(undistractedSeries)
            val distractedSerie = LineGraphSeries<DataPoint>(distractedSeries)

            // Alpha 100 of 255 makes the distracted line roughly 39% opaque, and its fill at alpha
            // 40 is fainter still.
            val distractedC = Color.argb(100, 255, 73, 61)
            val distractedBC = Color.argb(40, 47, 47, 40)

            distractedSerie.isDrawBackground = true
            distractedSerie.color = distractedC
            distractedSerie.backgroundColor = distractedBC
            distractedSerie.isDrawDataPoints = false

            val undistractedC = Color.argb(100, 255, 255, 255)
            // The undistracted fill is fully opaque at alpha 255, while its white line is about
            // 39% opaque.
            val undistractedBC = Color.argb(255, 28, 28, 28)

            unDistractedSerie.isDrawBackground = true
            unDistractedSerie.color = undistractedC
            unDistractedSerie.backgroundColor = undistractedBC
            unDistractedSerie.isDrawDataPoints = false

            // GraphView draws series in the order they were added, so the distracted series and
            // its translucent fill are painted over the opaque undistracted fill.
            it.addSeries(unDistractedSerie)
            it.addSeries(distractedSerie)
        }
    }

    /**
     * Selection is set only from here, not in the filter click handlers, so the highlighted filter
     * follows the presenter rather than the last tap.
     */
    override fun onTimeIntervalChanged(interval: DMDashboardTimeInterval) {
        changeInterval(interval)
    }

    /**
     * Marks the single filter label equal to interval as selected and clears the other four, e.g.
     * Week selects only dm_filter_one_week.
     */
    private fun changeInterval(interval: DMDashboardTimeInterval): Unit {
        view!!.findViewById<TextView>(R.id.dm_filter_one_day)?.setSelected(interval == DMDashboardTimeInterval.Day)
        view!!.findViewById<TextView>(R.id.dm_filter_one_week)?.setSelected(interval == DMDashboardTimeInterval.Week)
        view!!.findViewById<TextView>(R.id.dm_filter_one_month)?.setSelected(interval == DMDashboardTimeInterval.Month)
        view!!.findViewById<TextView>(R.id.dm_filter_one_year)?.setSelected(interval == DMDashboardTimeInterval.Year)
        view!!.findViewById<TextView>(R.id.dm_filter_all)?.setSelected(interval == DMDashboardTimeInterval.All)
    }

    /**
     * Does nothing if the fragment has no context; besides fonts it also wires the five interval
     * filter taps, so skipping it leaves the filters inert.
     */
    private fun setUpFonts() {
        context?.let {
            val montserratExtraLight = ResourcesCompat.getFont(it, R.font.montserrat_extra_light)
            val montserratRegular = ResourcesCompat.getFont(it, R.font.montserrat_regular)
            val montserratSemiBold = ResourcesCompat.getFont(it, R.font.montserrat_semi_bold)
            val montserratBold = ResourcesCompat.getFont(it, R.font.montserrat_bold)

            view!!.findViewById<TextView>(R.id.dm_points_unclaimed_points).typeface = montserratBold
            view!!.findViewById<TextView>(R.id.dm_undistracted_minutes).typeface = montserratBold
            view!!.findViewById<TextView>(R.id.dm_distracted_minutes).typeface = montserratBold
            view!!.findViewById<TextView>(R.id.dm_undistracted_minutes_description).typeface = montserratExtraLight
            view!!.findViewById<TextView>(R.id.dm_distracted_minutes_description).typeface = montserratExtraLight
            view!!.findViewById<TextView>(R.id.dm_points_unclaimed_points_description).typeface = montserratExtraLight
            view!!.findViewById<TextView>(R.id.dm_points_unclaimed_points_description_max).typeface = montserratRegular
            view!!.findViewById<TextView>(R.id.dm_claim_points).typeface = montserratRegular
            view!!.findViewById<TextView>(R.id.dm_filter_one_day).typeface = montserratSemiBold
            view!!.findViewById<TextView>(R.id.dm_filter_one_week).typeface = montserratSemiBold
            view!!.findViewById<TextView>(R.id.dm_filter_one_month).typeface = montserratSemiBold
            view!!.findViewById<TextView>(R.id.dm_filter_one_year).typeface = montserratSemiBold
            view!!.findViewById<TextView>(R.id.dm_filter_all).typeface = montserratSemiBold

            view!!.findViewById<TextView>(R.id.dm_no_drives).typeface = montserratSemiBold

            // Each filter only reports its fixed interval to the presenter and does not change the
            // highlight itself.
            view!!.findViewById<TextView>(R.id.dm_filter_one_day).setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    _presenter.selectedIntervalAction(DMDashboardTimeInterval.Day)
                }
            })
            view!!.findViewById<TextView>(R.id.dm_filter_one_week).setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    _presenter.selectedIntervalAction(DMDashboardTimeInterval.Week)
                }
            })
            view!!.findViewById<TextView>(R.id.dm_filter_one_month).setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    _presenter.selectedIntervalAction(DMDashboardTimeInterval.Month)
                }
            })
            view!!.findViewById<TextView>(R.id.dm_filter_one_year).setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    _presenter.selectedIntervalAction(DMDashboardTimeInterval.Year)
                }
            })
            view!!.findViewById<TextView>(R.id.dm_filter_all).setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    _presenter.selectedIntervalAction(DMDashboardTimeInterval.All)
                }
            })
        }
    }
}
