/*
 * Binds a category row that shows a horizontally scrolling list. The init block sets up the list
 * once per holder. Each bindViewModel call then attaches a new SplitFeatureAdapter built from the
 * view model and lifecycle owner.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.decoration.SplitFeaturedItemDecoration
import com.fenbetor.fenbetor.gifts.adapters.SplitFeatureAdapter
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

class CategorySplitFeaturedHolder(itemView: View) : CategoryBaseViewHolder(itemView){

    private val layoutManager : LinearLayoutManager = LinearLayoutManager(itemView.context)
    private val recyclerView : RecyclerView = itemView.findViewById(R.id.categorySplitCellRecyclerView)

    /**
     * Setup runs once per holder, so recycling it never stacks extra decorations.
     */
    init {
        recyclerView.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.addItemDecoration(SplitFeaturedItemDecoration())
    }

    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        // A new adapter is set on every bind, so no items from an earlier view model remain.
        recyclerView.adapter = SplitFeatureAdapter(viewModel,owner)
    }
}
