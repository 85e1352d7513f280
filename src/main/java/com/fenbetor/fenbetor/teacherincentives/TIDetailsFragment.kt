/*
 * Shows one teacher incentive's title, description, usage text and a list of receipts, all fed by
 * a TIIncentiveViewModel built in onCreate from the fragment's arguments. onViewCreated binds
 * observers to the text views, applies fonts, attaches the receipts adapter and then posts an
 * analytics event. The view model is a lateinit that is set only when arguments exist, so every
 * later step depends on arguments being supplied. Observers are tied to viewLifecycleOwner, so
 * they stop when the view is destroyed and are added again each time it is recreated.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

class TIDetailsFragment : Fragment() {

    private lateinit var _viewModel: TIIncentiveViewModel

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Both action bar items are hidden on this screen; MenuItem content descriptions exist
        // only from API 26, hence the version check before setting one.
        menu.findItem(R.id.action_bar_points)?.isVisible = false
        val info = menu.findItem(R.id.information)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            info?.contentDescription = resources.getString(R.string.teacher_incentives_info_content_description)
        }
        info?.isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null arguments _viewModel stays uninitialized, and the first access in
        // onViewCreated throws.
        arguments?.let {
            _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(it)).factory)[TIIncentiveViewModel::class.java]

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null means no view, so onViewCreated and the setup steps below do not run.
        container ?: return null
        return inflater.inflate(R.layout.fragment_incentive_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupIncentiveDetails()
        setupFonts()
        setupRecyclers()
        postRewardViewed()
    }

    private fun setupIncentiveDetails() {
        _viewModel.rxIncentiveTitle.observe(viewLifecycleOwner, Observer { incentiveTitle ->
            view!!.findViewById<TextView>(R.id.incentive_details_title).text = incentiveTitle
        })
        _viewModel.rxIncentiveDetails.observe(viewLifecycleOwner, Observer { desc ->
            desc ?: return@Observer
            // An empty string collapses the view with GONE so it takes no space, while non-empty
            // text is shown.
            if (desc.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.incentive_details_description).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.incentive_details_description).text = desc
            }else{
                view!!.findViewById<TextView>(R.id.incentive_details_description).visibility = View.GONE
            }
        })
        _viewModel.rxMoreDetails.observe(viewLifecycleOwner, Observer { moreDetails ->
            view!!.findViewById<TextView>(R.id.incentive_details_uses).text = moreDetails
        })
    }

    private fun setupFonts() {
        // With no attached context, fonts are skipped and the layout's own typefaces stay.
        context?.apply {
            val titleFont = ResourcesCompat.getFont(this, R.font.montserrat_extra_bold)
            val descriptionFont = ResourcesCompat.getFont(this, R.font.montserrat_light)
            val useFont = ResourcesCompat.getFont(this, R.font.montserrat_medium)

            view!!.findViewById<TextView>(R.id.incentive_details_title).typeface = titleFont
            view!!.findViewById<TextView>(R.id.incentive_details_description).typeface = descriptionFont
            view!!.findViewById<TextView>(R.id.incentive_details_uses).typeface = useFont
        }
    }

    private fun setupRecyclers() {
        val adapter = IncentiveReceiptsAdapter(_viewModel, this)
        // The adapter is handed the view model and this fragment, and it reads receipts from them
        // on each rebind.
        view!!.findViewById<RecyclerView>(R.id.incentive_details_receipts_recycler)?.apply {
            layoutManager = LinearLayoutManager(this@TIDetailsFragment.context)
        }

        view!!.findViewById<RecyclerView>(R.id.incentive_details_receipts_recycler)?.adapter = adapter

        _viewModel.rxReceiptCount.observe(viewLifecycleOwner, Observer { count ->
            count ?: return@Observer
            // The empty cell is hidden only when there are two or more receipts, so a count of 0
            // or 1 leaves it visible; INVISIBLE still reserves its space.
            view!!.findViewById<View>(R.id.cell_empty_completed).visibility = if (count > 1) View.INVISIBLE else View.VISIBLE
            // A full rebind is done because only a count is observed, not which rows changed.
            adapter.notifyDataSetChanged()
        })
    }

    private fun postRewardViewed() {
        // Reads the view model's current values once, at view creation, so data arriving later is
        // not reflected in this event; it fires again each time the view is recreated.
        AnalyticEvent("Teacher Reward Details Viewed")
                .attribute("Reward Name", _viewModel.incentiveTitle)
                .attribute("Number of Students", _viewModel.classMemberCount)
                .post()
    }

    companion object FlipperState {
        const val empty = 0
        const val incentives = 1
    }
}
