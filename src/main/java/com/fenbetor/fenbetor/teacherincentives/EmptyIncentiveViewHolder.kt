/*
 * Last row of the incentive list, offering a request-reward button after the incentives. Fonts are
 * applied in init, and only the TIClassViewModel overload of bindView does any work: it makes
 * request_reward_container visible and makes the "let them know" text open a TIRequestRewardDialog
 * carrying the class's classroomId. The fragment manager comes from
 * ContextInjectMap.activityContext, which must be a FragmentActivity or the cast throws
 * ClassCastException.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.TextView

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.inject.ContextInjectMap
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

/**
 * Last ViewHolder at the end of Incentive List
 */
class EmptyIncentiveViewHolder(itemView: View) : BaseIncentiveViewHolder(itemView), ApplicationComponentInjected {

    /**
     * Three fonts are loaded once per holder and applied only in init.
     */
    private val bold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_bold)
    private val regular = ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)
    private val semiBold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_semi_bold)

    init {
        itemView.findViewById<TextView>(R.id.request_reward_button_title).apply { typeface = bold }
        itemView.findViewById<TextView>(R.id.request_reward_button_description).apply { typeface = regular }
        itemView.findViewById<TextView>(R.id.request_reward_button_let_them_know).apply { typeface = semiBold }
    }

    /**
     * Unused override method
     */
    override fun bindView(incentiveViewModel: TIIncentiveViewModel) {}

    /**
     * Observes [TIClassViewModel] to display list
     *
     * @param viewModel: [TIClassViewModel]
     */
    override fun bindView(viewModel: TIClassViewModel) {
        // The fragment manager is captured at bind time and reused by the later click.
        val fm: FragmentManager = (ContextInjectMap.activityContext as FragmentActivity).supportFragmentManager
        // Safe calls skip the step when the view is missing from the inflated layout.
        itemView.findViewById<ConstraintLayout>(R.id.request_reward_container)?.apply {
            visibility = View.VISIBLE
        }
        itemView.findViewById<TextView>(R.id.request_reward_button_let_them_know )?.apply {
            this.setOnClickListener {
                // Gives button feedback before the dialog opens.
                itemView.context.buttonFeedback()
                Bundle().apply {
                    // classroomId is read at click time and passed under the "Class Room Ref" key;
                    // the dialog is shown with the tag "more-details".
                    putString("Class Room Ref", viewModel.classroomId)
                    TIRequestRewardDialog.newInstance(this).show(fm, "more-details")
                }
            }
        }
    }
}
