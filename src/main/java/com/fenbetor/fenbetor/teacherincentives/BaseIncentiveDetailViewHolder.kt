/*
 * Declares the abstract base for incentive detail rows: each subclass must bind either a receipt
 * view model with its fragment and a receipt count, or an incentive view model with its fragment.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.support.v4.app.Fragment
import android.view.View

import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

abstract class BaseIncentiveDetailViewHolder(
        itemView: View
) : OwnerViewHolder(itemView) {
    abstract fun bindView(viewModel: TIIncentiveReceiptViewModel,
                          fragment: Fragment, receiptCount: Int)

    abstract fun bindView(incentiveViewModel: TIIncentiveViewModel,
                          fragment: Fragment)
}
