/*
 * Presents a category row as a title over a horizontal list filled by LogoViewAdapter. The layout
 * manager and spacing decoration are attached once in init, and bind, which may run many times on
 * one recycled holder, replaces the adapter, resubscribes the title and restores the view model's
 * position.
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
import com.fenbetor.fenbetor.gifts.adapters.LogoViewAdapter
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CategoryLogoViewHolder(itemView: View) : CategoryBaseViewHolder(itemView) {

    private val nameTextView: TextView = itemView.findViewById(R.id.categoryLogoCellName)
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.categoryLogoCellRecyclerView)
    private val _disposeBag = CompositeDisposable()

    init {
        recyclerView.layoutManager = layoutManager
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.addItemDecoration(HorizontalSpaceItemDecoration())
    }

    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        // Without this, each rebind would add another live subscription, and earlier categories
        // could overwrite the title.
        _disposeBag.clear()
        recyclerView.adapter = LogoViewAdapter(viewModel, owner)

        viewModel.rxCategoryName.rx(owner).subscribe {
            nameTextView.text = it
        }.addTo(_disposeBag)

        // Zero is skipped since a fresh adapter is already at the start; position 2 would scroll
        // item 2 into view.
        if (viewModel.position != 0) {
            recyclerView.scrollToPosition(viewModel.position)
        }
    }
}
