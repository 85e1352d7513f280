/*
 * Binds one receipt row of an incentive's detail list. The status label gets its font once, when
 * the holder is created. Each receipt bind shows the divider only on the last row, drops the
 * observers left from the last bind, and then observes two values from the receipt view model. The
 * received flag sets the status text, colour and alpha, the arrow and dot, and the dialog that a
 * tap on the row opens.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.TextView
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.livedata.LiveDataBag
import com.fenbetor.livedata.addTo
import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

class IncentiveReceiptsViewHolder(itemView: View) : BaseIncentiveDetailViewHolder(itemView), ApplicationComponentInjected {

    /**
     * The font is loaded once per holder, so rebinding to other receipts doesn't load it again.
     */
    private val semiBold: Typeface? = ResourcesCompat.getFont(itemView.context, R.font.montserrat_semi_bold)

    private val debug: DebugInterface
        get() = applicationComponent.debug

    // The receipt's LiveData are new on each read, so the observers of the last bind are kept here.
    private val _bindBag = LiveDataBag()

    init {
        itemView.findViewById<TextView>(R.id.incentive_details_receipt_status).apply {
            typeface = semiBold
        }
    }

    /**
     * Left empty: this row is filled only by the receipt overload below.
     */
    override fun bindView(incentiveViewModel: TIIncentiveViewModel, fragment: Fragment) {
    }

    override fun bindView(viewModel: TIIncentiveReceiptViewModel, fragment: Fragment, receiptCount: Int) {
        // Only the last row shows the divider. With receiptCount 3, position 2 gets VISIBLE and
        // positions 0 and 1 get INVISIBLE, so their space is kept.
        itemView.findViewById<View>(R.id.ti_details_divider).visibility = if (adapterPosition == receiptCount - 1) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The previous bind's observers are removed, so only this receipt writes to the row.
        _bindBag.clear()
        // The fragment is passed as the owner of both observers, and each handle goes into the bag
        // so the next bind can remove it.
        viewModel.rxCompletedDateText.observe(fragment) { completedDateText ->
            itemView.findViewById<TextView>(R.id.incentive_details_receipt_completion).text = completedDateText
        }.addTo(_bindBag)
        // Each emission sets every status view again and replaces the row's click listener, so the
        // latest flag alone decides the look and the dialog. Received rows are dimmed black with
        // the arrow and dot hidden. Unreceived rows show the accent colour at full alpha with the
        // arrow and dot visible.
        viewModel.rxReceivedFlag.observe(fragment) { received ->
            if (received){
                itemView.findViewById<TextView>(R.id.incentive_details_receipt_status).text = itemView.resources.getString(R.string.received)
                itemView.findViewById<TextView>(R.id.incentive_details_receipt_status).setTextColor(itemView.context.resources.getColor(android.R.color.black))
                itemView.findViewById<TextView>(R.id.incentive_details_receipt_status).alpha = 0.5f
                itemView.findViewById<View>(R.id.incentive_details_left_arrow).visibility = View.INVISIBLE
                itemView.setOnClickListener {
                    itemView.context?.let { it.buttonFeedback() }
                    // Received receipts open CompletedIncentiveDialog, and the other branch opens
                    // TICompletedIncentiveDialog. Both use the same tag and the receipt's args.
                    val completedIncentiveDialog = CompletedIncentiveDialog.newInstance(viewModel.args)
                    completedIncentiveDialog.show(fragment.activity?.supportFragmentManager, "completed-incentive")
                }
                itemView.findViewById<View>(R.id.incentive_details_dot).visibility = View.INVISIBLE
            }
            else{
                itemView.findViewById<TextView>(R.id.incentive_details_receipt_status).text = itemView.resources.getString(R.string.redeem_now)
                itemView.findViewById<TextView>(R.id.incentive_details_receipt_status).setTextColor(itemView.context.resources.getColor(R.color.accent))
                itemView.findViewById<TextView>(R.id.incentive_details_receipt_status).alpha = 1f
                itemView.findViewById<View>(R.id.incentive_details_left_arrow).visibility = View.VISIBLE
                itemView.setOnClickListener {
                    itemView.context?.let { it.buttonFeedback() }
                    val completedIncentiveDialog = TICompletedIncentiveDialog.newInstance(viewModel.args)
                    completedIncentiveDialog.show(fragment.activity?.supportFragmentManager, "completed-incentive")
                }
                itemView.findViewById<View>(R.id.incentive_details_dot).visibility = View.VISIBLE
            }
        }.addTo(_bindBag)
    }
}
