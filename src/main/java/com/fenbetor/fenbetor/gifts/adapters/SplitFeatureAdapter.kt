/*
 * Feeds a RecyclerView of split feature cells from a CategoryViewModelInterface. The item count
 * comes from companyCount. Each cell is bound with getViewModelFor(position), the owner and the
 * whole category view model. Every emission of rxCompanyCount triggers a full
 * notifyDataSetChanged.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

class SplitFeatureAdapter(private val mViewModel: CategoryViewModelInterface,
                          private val mOwner: LifecycleOwner
) : RecyclerView.Adapter<SplitFeatureViewHolder>() {

    /**
     * The subscription starts at construction, so a count change that arrives before the list is
     * attached still refreshes it.
     */
    init {
        bindViewModel()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitFeatureViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.split_feature_cell, parent, false)
        return SplitFeatureViewHolder(view)
    }

    override fun onBindViewHolder(holder: SplitFeatureViewHolder, position: Int) {
        holder.bindViewModel(mViewModel.getViewModelFor(position), mOwner, mViewModel)
    }

    /**
     * Read on every call, so it matches the count last announced through rxCompanyCount.
     */
    override fun getItemCount(): Int {
        return mViewModel.companyCount
    }

    private fun bindViewModel() {
        mViewModel.rxCompanyCount.rx(mOwner).subscribe {
            notifyDataSetChanged()
        }
    }
}
