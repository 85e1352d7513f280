/*
 * Abstract base for incentive list rows; each subclass must implement binding from a class view
 * model and from an incentive view model.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.view.View

import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

abstract class BaseIncentiveViewHolder(
        itemView: View
) : OwnerViewHolder(itemView) {
    abstract fun bindView(viewModel: TIClassViewModel)
    abstract fun bindView(incentiveViewModel: TIIncentiveViewModel)
}
