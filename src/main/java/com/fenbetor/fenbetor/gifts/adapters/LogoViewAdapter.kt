/*
 * Shows a category's companies as logo cells. Rows come from companyCount, and each row binds the
 * item view model at its position together with the category view model. Each rxCompanyCount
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

class LogoViewAdapter(
    private val viewModel: CategoryViewModelInterface,
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<LogoImageViewHolder>() {

    /**
     * The count subscription starts in the constructor, before any row is bound.
     */
    init {
        bindViewModel()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogoImageViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.logo_cell_item, parent, false).let {
            LogoImageViewHolder(it)
        }

    override fun onBindViewHolder(holder: LogoImageViewHolder, position: Int) {
        holder.bindViewModel(viewModel.getViewModelFor(position), owner, viewModel)
    }

    override fun getItemCount(): Int = viewModel.companyCount

    private fun bindViewModel() {
        // The emitted value is ignored, and getItemCount rereads companyCount during the refresh.
        viewModel.rxCompanyCount.rx(owner).subscribe { notifyDataSetChanged() }
    }

}
