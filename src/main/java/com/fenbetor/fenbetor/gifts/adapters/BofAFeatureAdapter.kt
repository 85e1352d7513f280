/*
 * Shows a category's featured companies in a RecyclerView. The row count is the view model's
 * companyCount, and each row is a BofAFeatureViewHolder bound to that position's company view
 * model and the parent category view model. A subscription made at construction redraws every row
 * whenever rxCompanyCount emits.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

class BofAFeatureAdapter(private val mViewModel: CategoryViewModelInterface,
                         private val mOwner: LifecycleOwner): RecyclerView.Adapter <BofAFeatureViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BofAFeatureViewHolder {
        return BofAFeatureViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.bofa_feature_cell, parent, false))
    }

    override fun onBindViewHolder(holder: BofAFeatureViewHolder, position: Int) {
        holder.bindViewModel(mViewModel.getViewModelFor(position), mOwner, mViewModel)
    }

    override fun getItemCount(): Int {
        return mViewModel.companyCount
    }

    init {
        bindViewModel()
    }

    private fun bindViewModel() {
        mViewModel.rxCompanyCount
                .rx(mOwner)
                .subscribe {
                    // The stream carries only a new count, not which rows changed, so the whole
                    // list is redrawn rather than updated piece by piece.
                    notifyDataSetChanged()
                }
    }
}
