/*
 * Shows the receipt of one completed incentive in a dialog. onCreate builds a
 * TIIncentiveReceiptViewModel from a factory given the dialog's argument bundle and reports a
 * tapped analytic; onViewCreated then binds the title, date, show text and received flag to their
 * views, sets fonts and wires the close button. The order matters: bindViews reads _viewModel,
 * which is only assigned when arguments is non-null, so the dialog has to be created through
 * newInstance with a bundle. The class is also a CoroutineScope on the main dispatcher backed by
 * its own Job.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Displays Complete Incentive
 */
class CompletedIncentiveDialog : PPBaseDialog(), CoroutineScope {

    /**
     * Parent job for any coroutine launched from this scope; cancelling it cancels them all.
     */
    private val job = Job()

    /**
     * Combines the job with Dispatchers.Main, so coroutines started here run on the main thread as
     * children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main


    /**
     * Assigned in onCreate only when arguments is non-null; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _viewModel: TIIncentiveReceiptViewModel

    companion object {
        /**
         * The bundle stored as arguments is what onCreate later feeds into ViewModelArgsModule.
         */
        fun newInstance(arguments: Bundle?) =
            CompletedIncentiveDialog().apply {
                this.arguments = arguments
            }
    }

    /**
     * On create, creates [TIIncentiveReceiptViewModel]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ti_completed_dialog)
        arguments?.apply {
            // The argument bundle goes into ViewModelArgsModule so the injected factory builds the
            // view model with these values, and ViewModelProviders scopes it to this dialog.
            _viewModel = ViewModelProviders.of(
                this@CompletedIncentiveDialog,
                ComponentInjectMap.applicationComponent
                    .plusViewModel(ViewModelArgsModule(this))
                    .factory
            ).get(TIIncentiveReceiptViewModel::class.java)

            // The analytic text comes from string resources and is sent once each time onCreate
            // runs.
            val tappedActionText =  resources.getString(R.string.ti_tapped_analytic)
            _viewModel.tappedAnalyticAction(tappedActionText)
        }
    }

    /**
     * Displays view UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews and setupFonts both look views up through view!!, so they run here once the
        // view exists.
        bindViews()
        setupFonts()
        // The close button simply dismisses the dialog.
        this.view!!.findViewById<Button>(R.id.completed_incentive_close).setOnClickListener {
                dismiss()
            }
    }

    /**
     * Styles texts with Montserrat Fonts
     */
    private fun setupFonts() {
        // When no context is attached the fonts are skipped and the layout's defaults remain.
        context?.apply {
            val semiBold = ResourcesCompat.getFont(this, R.font.montserrat_semi_bold)
            val regular = ResourcesCompat.getFont(this, R.font.montserrat_regular)

            view!!.findViewById<TextView>(R.id.completed_incentive_title)
                .apply {
                    this.typeface = semiBold
                }
            view!!.findViewById<TextView>(R.id.completed_incentive_date_time)
                .apply {
                    this.typeface = regular
                }
        }
    }

    /**
     * Observe [TIIncentiveReceiptViewModel]
     */
    private fun bindViews() {
        // Each observer copies its stream's latest value into the matching TextView.
        _viewModel.rxTitleText.observe(this) {
            view!!.findViewById<TextView>(R.id.completed_incentive_title)
                .apply {
                    text = it
                }
        }
        _viewModel.rxCompletedDateText.observe(this) {
            view!!.findViewById<TextView>(R.id.completed_incentive_date_time)
                .apply {
                    text = it
                }
        }
        _viewModel.rxShowText.observe(this) {
            view!!.findViewById<TextView>(R.id.completed_incentive_show)
                .apply {
                    text = it
                }
        }
        _viewModel.rxReceivedFlag.observe(this) {
            // A true flag hides the show text and sets the status to "Received"; false changes
            // nothing, so a view already switched to received stays that way.
            if (it) {
                view!!.findViewById<TextView>(R.id.completed_incentive_show).apply {
                    visibility = View.GONE
                }
                view!!.findViewById<TextView>(R.id.completed_incentive_status).apply {
                    text = "Received"
                }

            }
        }
    }
}
