/*
 * Walks the user through confirming that a teacher-incentive reward was received, using one
 * ViewFlipper whose child index moves between four pages: redeem request, mark redeemed, approval
 * request and approved. onCreate builds the view model from the dialog arguments. onViewCreated
 * then pushes view-model text into labels on several pages, sets fonts, and wires buttons that
 * either switch pages or dismiss. Confirming approval logs an analytic, calls markReceived, and
 * starts two chained 600 ms timers that show the received status and then close the dialog.
 * _viewModel is assigned only when arguments are non-null, and bindViews reads it first, so a
 * missing bundle makes onViewCreated throw for an uninitialized lateinit.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * coroutineContext combines the job with the Main dispatcher, so coroutines launched in this scope
 * run on the UI thread and are tied to that one job.
 */
class TICompletedIncentiveDialog() : PPBaseDialog(), CoroutineScope, ApplicationComponentInjected {

    /**
     * Assigned only in onCreate when arguments exist; bindViews and the approval click handler
     * both read it afterwards.
     */
    private lateinit var _viewModel: TIIncentiveReceiptViewModel

    /**
     * Resolved through applicationComponent on every access rather than cached; bindViews reads it
     * once for the logged-in user's name.
     */
    private val store: Store
        get() = applicationComponent.store

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    companion object {
        fun newInstance(arguments: Bundle?): TICompletedIncentiveDialog = TICompletedIncentiveDialog().apply { setArguments(arguments) }

        /**
         * These are ViewFlipper child indexes, so they must follow the child order in
         * ti_completed_dialog_flow: 0 redeem, 1 mark received, 2 approval, 3 approved.
         */
        private const val redeemRequest = 0
        private const val markRedeemed = 1
        private const val approvalRequest = 2
        private const val approved = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ti_completed_dialog_flow)

        arguments?.let {
            // The factory comes from a component extended with the argument bundle, so the view
            // model is built with those arguments; ViewModelProviders scopes the instance to this
            // dialog.
            _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(it)).factory).get(TIIncentiveReceiptViewModel::class.java)
            // Runs on every onCreate, recreation included, so the tapped analytic can be logged
            // more than once for one dialog.
            _viewModel.tappedAnalyticAction(resources.getString(R.string.ti_tapped_analytic))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers write into this.view, so they must run here, after the view exists, and not
        // in onCreate.
        bindViews()
        setupFonts()

        // Set the first view
        this.view!!.findViewById<ViewFlipper>(R.id.ti_completed_flipper).displayedChild = redeemRequest

        this.view!!.findViewById<TextView>(R.id.ti_close_receipt)?.setOnClickListener {
            this.dismiss()
        }

        this.view!!.findViewById<TextView>(R.id.ti_mark_received_cancel_dialog)?.setOnClickListener {
            this.dismiss()
        }

        // Redeem moves from page 0 to page 1.
        this.view!!.findViewById<TextView>(R.id.ti_redeem_reward_button)?.setOnClickListener {
            this.view!!.findViewById<ViewFlipper>(R.id.ti_completed_flipper).displayedChild = markRedeemed
        }

        // Marking received moves from page 1 to the approval question on page 2.
        this.view!!.findViewById<TextView>(R.id.ti_mark_received_button)?.setOnClickListener {
            this.view!!.findViewById<ViewFlipper>(R.id.ti_completed_flipper).displayedChild = approvalRequest
        }

        this.view!!.findViewById<TextView>(R.id.ti_approve_yes)?.setOnClickListener {
            this.view!!.findViewById<ViewFlipper>(R.id.ti_completed_flipper).displayedChild = approved
            _viewModel.tappedAnalyticAction(resources.getString(R.string.ti_redeemed_analytic))

            // Worked timeline for a tap at t=0: page 3 shows at once, the status text and check
            // appear at about 600 ms, and dismiss runs at about 1200 ms. The view checks skip UI
            // work when the view is gone before a timer fires.
            Flowable.timer(600, TimeUnit.MILLISECONDS).network().subscribe {
                this.view ?: return@subscribe
                this.view!!.findViewById<TextView>(R.id.ti_approved_status)?.text = resources.getString(R.string.reward_received)
                this.view!!.findViewById<ImageView>(R.id.ti_approved_check)?.visibility = View.VISIBLE
                Flowable.timer(600, TimeUnit.MILLISECONDS).network().subscribe {
                    if (this.view != null) dismiss()
                }
            }

            // Called right after the timers are scheduled, without waiting for them, so the
            // request starts while the confirmation animation plays.
            _viewModel.markReceived()
        }

        // Answering no returns to page 1 rather than closing, so the user can confirm again.
        this.view!!.findViewById<TextView>(R.id.ti_approve_no)?.setOnClickListener {
            this.view!!.findViewById<ViewFlipper>(R.id.ti_completed_flipper).displayedChild = markRedeemed
        }
    }

    private fun setupFonts() {
        // Leaves the default fonts in place when the dialog has no context.
        val ctx = context ?: return
        val montserratBold = ResourcesCompat.getFont(ctx, R.font.montserrat_bold)
        val montserratSemiBold = ResourcesCompat.getFont(ctx, R.font.montserrat_semi_bold)
        val montserratRegular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular)

        // type faces for redeem section
        view!!.findViewById<TextView>(R.id.ti_redeem_status)?.typeface = montserratSemiBold
        view!!.findViewById<TextView>(R.id.ti_redeem_title)?.typeface = montserratSemiBold
        view!!.findViewById<TextView>(R.id.ti_redeem_date_time)?.typeface = montserratRegular
        view!!.findViewById<TextView>(R.id.ti_redeem_reward_button)?.typeface = montserratRegular
        view!!.findViewById<TextView>(R.id.ti_redeem_description)?.typeface = montserratRegular
        view!!.findViewById<TextView>(R.id.ti_close_receipt)?.typeface = montserratRegular

        // mark received view
        view!!.findViewById<TextView>(R.id.ti_mark_received_title)?.typeface = montserratSemiBold
        view!!.findViewById<TextView>(R.id.ti_mark_received_status)?.typeface = montserratSemiBold
        view!!.findViewById<TextView>(R.id.ti_mark_received_clarification)?.typeface = montserratSemiBold
        view!!.findViewById<TextView>(R.id.ti_mark_received_description)?.typeface = montserratRegular
        view!!.findViewById<TextView>(R.id.ti_mark_received_date_time)?.typeface = montserratRegular
        view!!.findViewById<TextView>(R.id.ti_redeem_reward_button)?.typeface = montserratRegular
        view!!.findViewById<TextView>(R.id.ti_mark_received_cancel_dialog)?.typeface = montserratRegular

        // approvalView
        view!!.findViewById<TextView>(R.id.ti_approve_title)?.typeface = montserratBold
        view!!.findViewById<TextView>(R.id.ti_approve_description)?.typeface = montserratRegular
        view!!.findViewById<TextView>(R.id.ti_approve_yes)?.typeface = montserratRegular
        view!!.findViewById<TextView>(R.id.ti_approve_no)?.typeface = montserratRegular

        // reward received
        view!!.findViewById<TextView>(R.id.ti_approved_title)?.typeface = montserratSemiBold
        view!!.findViewById<TextView>(R.id.ti_approved_status)?.typeface = montserratSemiBold
        view!!.findViewById<TextView>(R.id.ti_approved_date_time)?.typeface = montserratRegular
    }

    private fun bindViews() {
        // Uses the dialog as the lifecycle owner; each emission writes the same title into the
        // title views of three pages.
        _viewModel.rxTitleText.observe(this) {
            view!!.findViewById<TextView>(R.id.ti_redeem_title)?.text = it
            view!!.findViewById<TextView>(R.id.ti_mark_received_title)?.text = it
            view!!.findViewById<TextView>(R.id.ti_approved_title)?.text = it
        }

        // Each emitted date string is copied into the date labels of three pages.
        _viewModel.rxCompletedDateText.observe(this) {
            view!!.findViewById<TextView>(R.id.ti_redeem_date_time)?.text = it
            view!!.findViewById<TextView>(R.id.ti_mark_received_date_time)?.text = it
            view!!.findViewById<TextView>(R.id.ti_approved_date_time)?.text = it
        }

        _viewModel.rxShowText.observe(this) {
            // An empty value is replaced by the literal "your teacher" as the format argument; for
            // example "" produces the ti_redeem_description text with "your teacher" filled in.
            val text = if (it.isEmpty()) {
                "your teacher"
            } else {
                it
            }
            view!!.findViewById<TextView>(R.id.ti_redeem_description)?.text = resources.getString(R.string.ti_redeem_description, text)
        }

        // Read once at bind time, not observed, so a later change to the user's name does not
        // update this label.
        val mrClarificationString = resources.getString(R.string.ti_mark_received_clarification, store.loggedInUser.name)
        view!!.findViewById<TextView>(R.id.ti_mark_received_clarification)?.text = mrClarificationString
    }

}
