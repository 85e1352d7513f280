/*
 * Lists a class's incentives followed by one extra trailing row. The position equal to
 * incentiveCount gets view type 1, which inflates the reward request container into an
 * EmptyIncentiveViewHolder bound to the class view model itself; every other position gets type 0,
 * an IncentiveViewHolder bound to a TIIncentiveViewModel for that position.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenbetor.owners.OwnerRecyclerAdapter
import com.fenbetor.owners.getViewModel
import com.fenbetor.fenbetor.R
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

/**
 * List Adapter for Incentives
 */
class IncentiveAdapter(private val _viewModel: TIClassViewModel) : OwnerRecyclerAdapter<BaseIncentiveViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // With 3 incentives, positions 0–2 are type 0 and position 3 is type 1.
        return if(position == _viewModel.incentiveCount) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseIncentiveViewHolder {

        return if(viewType != 1) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_incentive, parent, false)
                .run { IncentiveViewHolder(this) }
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ti_reward_request_container, parent, false)
                .run { EmptyIncentiveViewHolder(this) }
        }
    }

    override fun getItemCount(): Int {
        // The +1 is the trailing request row, so zero incentives still yields one row.
        return _viewModel.incentiveCount + 1
    }

    override fun onBindViewHolder(holder: BaseIncentiveViewHolder, position: Int) {
        // Only incentive positions fetch args; the trailing row binds to the class view model
        // directly.
        if(position != _viewModel.incentiveCount) {
            val args = _viewModel.getIncentiveViewModelArgs(position)
            _viewModel.getViewModel<TIIncentiveViewModel>(TIIncentiveViewModel::class.java, position = position, args = args).run {
                holder.bindView(this)
            }
        } else {
            holder.bindView(_viewModel)
        }
    }
}
