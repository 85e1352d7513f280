/*
 * Renders a category row as a title plus a horizontal list spaced by
 * HorizontalSpaceItemDecoration. Views and layout are set up once in init, and every bind replaces
 * the adapter with a new FavoritesViewAdapter, resubscribes the title and reapplies the view
 * model's scroll position.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.decoration.HorizontalSpaceItemDecoration
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.adapters.FavoritesViewAdapter
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CategoryFavoritesViewHolder(itemView: View) : CategoryBaseViewHolder(itemView) {

    private val nameTextView: TextView = itemView.findViewById(R.id.categoryFavoritesCellName)
    private val layoutManager = LinearLayoutManager(itemView.context)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.categoryFavoritesCellRecyclerView)
    private val _disposeBag = CompositeDisposable()

    init {
        recyclerView.setLayoutManager(layoutManager)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.addItemDecoration(HorizontalSpaceItemDecoration())
    }

    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        // Drops the subscription from the previous bind so only the current view model updates the
        // title.
        _disposeBag.clear()
        recyclerView.adapter = FavoritesViewAdapter(viewModel, owner)
        viewModel.rxCategoryName.rx(owner).subscribe {
            nameTextView.text = it
        }.addTo(_disposeBag)

        // Skipped at zero because the new adapter already starts there; a stored position of 4
        // scrolls item 4 into view.
        if (viewModel.position != 0) {
            recyclerView.scrollToPosition(viewModel.position)
        }
    }
}
