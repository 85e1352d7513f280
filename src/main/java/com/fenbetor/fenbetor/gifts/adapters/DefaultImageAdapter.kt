/*
 * Fills a RecyclerView from one category view model. The row count comes from companyCount, and
 * each row gets the company view model for its position plus the lifecycle owner and the category
 * view model. Any emission of rxCompanyCount, through the owner-bound rx stream, redraws the whole
 * list.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

/**
 * Create the DefaultImageAdapter
 */
class DefaultImageAdapter(
    private val viewModel: CategoryViewModelInterface,
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<DefaultImageViewHolder>() {

    init {
        // Subscribing at construction means count changes are heard even before the adapter is
        // attached to a list.
        bindViewModel()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.default_cell_item, parent, false)

        return DefaultImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: DefaultImageViewHolder, position: Int) {
        val companyViewModel = viewModel.getViewModelFor(position)
        // The parent view model is passed as well, so a tap can record the section and position on
        // it.
        holder.bindViewModel(companyViewModel, owner, viewModel)
    }

    override fun getItemCount(): Int {
        return viewModel.companyCount
    }

    /**
     * Bind to view model
     */
    private fun bindViewModel() {
        // The emitted value is ignored, and any emission triggers a full rebind.
        viewModel.rxCompanyCount.rx(owner).subscribe {
            notifyDataSetChanged()
        }
    }
}
