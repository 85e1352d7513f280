/*
 * Renders the header row of the incentive details list: a horizontal list of class members, a
 * progress summary, an expiration label and a progress bar. The font is loaded once per holder and
 * applied to the receipts description in init. The incentive-based bindView sets up the inner
 * list, then registers three observers on the TIIncentiveViewModel streams with this holder passed
 * as owner, so the texts and bar follow later emissions. The receipt-based overload does nothing,
 * because this holder only serves the first row.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

class IncentiveDetailsClassMemberViewHolder(itemView: View) : BaseIncentiveDetailViewHolder(itemView), ApplicationComponentInjected {

    /**
     * Loaded once at construction, so each bind reuses the same font.
     */
    private val regular = ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)

    init {
        itemView.findViewById<TextView?>(R.id.incentive_details_receipts_description)?.typeface = regular
    }

    override fun bindView(incentiveViewModel: TIIncentiveViewModel, fragment: Fragment) {
        // Horizontal and not reversed, so members run left to right.
        itemView.findViewById<RecyclerView?>(R.id.incentive_class_member_recycler)?.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Each bind installs a new adapter built from the current view model and fragment,
        // replacing any earlier one.
        itemView.findViewById<RecyclerView?>(R.id.incentive_class_member_recycler)?.adapter = ClassMemberAdapter(incentiveViewModel, fragment)

        incentiveViewModel.rxIncentiveProgressText.observe(this) { incentiveProgress ->
            itemView.findViewById<TextView>(R.id.incentive_details_progress_summary).text = incentiveProgress
        }
        incentiveViewModel.rxExpirationText.observe(this) { expiration ->
            val statusColor: Int = when (expiration) {
                "EXPIRED", "LIMIT REACHED" -> {
                    // Only the exact texts "EXPIRED" and "LIMIT REACHED" get full opacity and the
                    // expired colour; any other text, including a different casing, takes the else
                    // branch.
                    itemView.findViewById<TextView>(R.id.incentive_details_progress_expiration).alpha = 1f
                    ResourcesCompat.getColor(itemView.resources, R.color.details_expired, itemView.context.theme)
                }

                else -> {
                    // Other texts are drawn in black at 36% alpha, so they read as muted.
                    itemView.findViewById<TextView>(R.id.incentive_details_progress_expiration).alpha = 0.36f
                    // 0xFF000000 is a Long literal; toInt keeps its ARGB bits, giving opaque black
                    // as a negative Int.
                    0xFF000000.toInt()
                }
            }

            itemView.findViewById<TextView>(R.id.incentive_details_progress_expiration).setTextColor(statusColor)
            itemView.findViewById<TextView>(R.id.incentive_details_progress_expiration).text = expiration
        }
        incentiveViewModel.rxIncentiveProgress.observe(this) { progressAmount ->
            itemView.findViewById<ProgressBar>(R.id.incentive_details_progress_bar).progress = (progressAmount * 100).toInt()
        }
        // Matches the percent scale used by the observer above.
        itemView.findViewById<ProgressBar>(R.id.incentive_details_progress_bar).max = 100
    }

    override fun bindView(viewModel: TIIncentiveReceiptViewModel, fragment: Fragment, receiptCount: Int) {

    }
}
