/*
 * Feeds the incentive details list. Position 0 is the class-members header, bound to the whole
 * TIIncentiveViewModel. Every later position is a receipt cell, bound to a
 * TIIncentiveReceiptViewModel fetched through getViewModel with index position − 1 and the
 * arguments the incentive view model builds for that index.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.owners.OwnerRecyclerAdapter
import com.fenbetor.owners.getViewModel
import com.fenbetor.fenbetor.R
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

class IncentiveReceiptsAdapter(private val _viewModel: TIIncentiveViewModel, private val _owner: Fragment) : OwnerRecyclerAdapter<BaseIncentiveDetailViewHolder>() {

    companion object ViewTypes {
        const val completedIncentives = 0
        const val classMembers = 1
    }

    override fun getItemCount() = _viewModel.receiptCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseIncentiveDetailViewHolder {
        return when (viewType) {
            // Only classMembers inflates the header layout; any other view type gets the receipt
            // cell.
            ViewTypes.classMembers -> IncentiveDetailsClassMemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.incentive_details_class_member_container, parent, false))
            else -> IncentiveReceiptsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_incentive_details_receipt, parent, false))
        }
    }

    /**
     * Position 0 binds the header; for example, position 3 binds receipt index 2.
     */
    override fun onBindViewHolder(holder: BaseIncentiveDetailViewHolder, position: Int) = when (position) {
        0 -> holder.bindView(_viewModel, _owner)
        _viewModel.receiptCount -> Unit
        else -> {
            // Subtracting one skips the header, so receipt indices start at 0.
            val arguments = _viewModel.getIncentiveReceiptViewModelArgs(position - 1)
            holder.bindView(getViewModel<TIIncentiveReceiptViewModel>(position - 1, args = arguments), _owner, _viewModel.receiptCount)
        }
    }

    /**
     * Only the first row is a header, which is the row onBindViewHolder binds to the whole view
     * model.
     */
    override fun getItemViewType(position: Int) = if (position == 0) {
        ViewTypes.classMembers
    } else {
        ViewTypes.completedIncentives
    }
}
