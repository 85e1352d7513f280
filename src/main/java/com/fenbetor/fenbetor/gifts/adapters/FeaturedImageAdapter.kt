/*
 * Shows a category's companies as featured-image cells. The row count is the category view model's
 * companyCount, each row binds the item view model at its position, and each rxCompanyCount
 * emission redraws the whole list.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

class FeaturedImageAdapter(
    private val viewModel: CategoryViewModelInterface,
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<FeaturedImageViewHolder>() {

    init {
        bindViewModel()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedImageViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.featured_cell_item, parent, false).let {
            FeaturedImageViewHolder(it)
        }

    override fun onBindViewHolder(holder: FeaturedImageViewHolder, position: Int) {
        // The category view model is passed along because the holder's click handler needs its
        // company list and category name.
        holder.bindViewModel(viewModel.getViewModelFor(position), owner, viewModel)
    }

    override fun getItemCount(): Int = viewModel.companyCount

    private fun bindViewModel() {
        // The emitted count is ignored, and getItemCount rereads companyCount during the refresh.
        viewModel.rxCompanyCount.rx(owner).subscribe { notifyDataSetChanged() }
    }

}
