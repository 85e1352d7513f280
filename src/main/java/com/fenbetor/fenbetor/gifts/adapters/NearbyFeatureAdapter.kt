/*
 * Shows the companies of one category in a list, creating a NearbyFeatureViewHolder for each cell
 * from the nearby_category_cell layout and binding it to the company view model at that position.
 * The count is read from companyCount, and the whole list is redrawn on every emission of
 * rxCompanyCount, which is subscribed in init through rx(mOwner).
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

class NearbyFeatureAdapter(private val mViewModel: CategoryViewModelInterface, private val mOwner: LifecycleOwner) : RecyclerView.Adapter<NearbyFeatureViewHolder>() {

    init {
        bindViewModel()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyFeatureViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nearby_category_cell, parent, false)
        return NearbyFeatureViewHolder(view)
    }

    override fun onBindViewHolder(holder: NearbyFeatureViewHolder, position: Int) {
        holder.bindViewModel(mViewModel.getViewModelFor(position), mOwner, mViewModel)
    }

    override fun getItemCount(): Int {
        return mViewModel.companyCount
    }

    private fun bindViewModel() {
        mViewModel.rxCompanyCount.rx(mOwner)
                .subscribe { notifyDataSetChanged() }
    }
}
