/*
 * Displays a horizontal list that pages one item at a time through PagerSnapHelper. Init wires the
 * layout manager and snap helper once, and bind only swaps in a new FeaturedImageAdapter; no
 * subscriptions are held, so nothing needs clearing between binds.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.gifts.adapters.FeaturedImageAdapter
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

class CategoryFeaturedViewHolder(itemView: View) : CategoryBaseViewHolder(itemView) {

    val recyclerView: RecyclerView = itemView.findViewById(R.id.categoryListCellRecyclerView)
    val layoutManager = LinearLayoutManager(itemView.context)

    val snapper = PagerSnapHelper()

    init {
        recyclerView.layoutManager = layoutManager
        layoutManager.orientation = RecyclerView.HORIZONTAL
        // Attaching makes flings and drags settle with a single item snapped into place.
        snapper.attachToRecyclerView(recyclerView)
        snapper.findSnapView(layoutManager)
    }
    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        recyclerView.adapter = FeaturedImageAdapter(viewModel, owner)
    }

}
