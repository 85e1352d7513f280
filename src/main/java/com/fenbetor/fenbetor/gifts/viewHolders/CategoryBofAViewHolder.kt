/*
 * Shows a category row as a title over a horizontal list spaced by SplitFeaturedItemDecoration.
 * Init configures the list once per holder, while each bind installs a fresh BofAFeatureAdapter
 * and resubscribes the title, so recycled holders can be rebound.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.decoration.SplitFeaturedItemDecoration
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.adapters.BofAFeatureAdapter
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CategoryBofAViewHolder(itemView: View) : CategoryBaseViewHolder(itemView) {

    private val nameTextView: TextView = itemView.findViewById(R.id.categoryBofAListCellName)
    private val layoutManager = LinearLayoutManager(itemView.context)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.categoryBofACellRecyclerView)
    private val _disposeBag = CompositeDisposable()

    init {
        recyclerView.setLayoutManager(layoutManager)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        // Added once here rather than in bind, since bind can run many times on the same holder.
        recyclerView.addItemDecoration(SplitFeaturedItemDecoration())
    }

    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        // Disposes the previous bind's title subscription so a recycled holder stops showing the
        // old category's name; clear, unlike dispose, leaves the bag usable for the next add.
        _disposeBag.clear()
        recyclerView.adapter = BofAFeatureAdapter(
                viewModel,
                owner
        )
        viewModel.rxCategoryName.rx(owner).subscribe {
            nameTextView.text = it
        }.addTo(_disposeBag)
    }
}
