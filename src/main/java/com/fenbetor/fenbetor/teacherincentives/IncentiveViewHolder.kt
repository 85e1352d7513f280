package com.fenbetor.fenbetor.teacherincentives

import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.findNavController

import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

/**
 * One incentive of a class in [IncentiveAdapter]: title, progress, expiration and whether it can be
 * redeemed; tapping it opens the incentive's details.
 */
class IncentiveViewHolder(itemView: View) : BaseIncentiveViewHolder(itemView) {

    /**
     * Fonts are loaded once per holder and reused by every bind.
     */
    private val bold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_bold)
    private val regular = ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)

    init {
        itemView.findViewById<TextView>(R.id.incentive_title).typeface = bold
        itemView.findViewById<TextView>(R.id.incentive_progress_text).typeface = regular
        itemView.findViewById<TextView>(R.id.incentive_expiration).typeface = regular
        // The bar counts in percent to match the fraction times 100 set in bindView.
        itemView.findViewById<ProgressBar>(R.id.incentive_progress_bar).max = 100
    }

    /**
     * Unused override method
     */
    override fun bindView(viewModel: TIClassViewModel) {}

    /**
     * Each bind replaces the click listener, so a tap always uses the view model bound last.
     */
    override fun bindView(incentiveViewModel: TIIncentiveViewModel) {
        incentiveViewModel.rxIncentiveTitle.observe(this) {
            itemView.findViewById<TextView>(R.id.incentive_title).text = it
        }
        incentiveViewModel.rxIncentiveProgressText.observe(this) {
            itemView.findViewById<TextView>(R.id.incentive_progress_text).text = it
        }
        incentiveViewModel.rxExpirationText.observe(this) {
            itemView.findViewById<TextView>(R.id.incentive_expiration).text = it
        }
        // Progress arrives as a fraction; the bar's max is 100.
        incentiveViewModel.rxIncentiveProgress.observe(this) {
            // Null shows as 0; toInt truncates, so 0.999 shows 99.
            itemView.findViewById<ProgressBar>(R.id.incentive_progress_bar).progress = ((it ?: 0.0) * 100).toInt()
        }
        incentiveViewModel.rxRedeemNow.observe(this) {
            // GONE rather than INVISIBLE, so the row gives up the button's space when it cannot be
            // redeemed.
            itemView.findViewById<TextView>(R.id.incentive_redeem_now).visibility =
                    if (it == true) View.VISIBLE else View.GONE
        }
        itemView.setOnClickListener {
            itemView.context.buttonFeedback()
            // The value of userTappedIncentive is passed as the arguments of the details
            // destination.
            itemView.findNavController().navigate(R.id.incentiveDetailsFragment, incentiveViewModel.userTappedIncentive())
        }
    }
}
