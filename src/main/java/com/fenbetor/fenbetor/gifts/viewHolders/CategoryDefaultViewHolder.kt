/*
 * Shows a category row as a title over a horizontal image list. Each bind drops the previous title
 * subscription, installs a fresh DefaultImageAdapter, subscribes to the new category name and
 * restores the scroll position saved in the view model.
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
import com.fenbetor.fenbetor.gifts.adapters.DefaultImageAdapter
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CategoryDefaultViewHolder(itemView: View) : CategoryBaseViewHolder(itemView) {

    private val nameTextView: TextView = itemView.findViewById(R.id.categoryListCellName)
    private val layoutManager = LinearLayoutManager(itemView.context)
    private val _disposeBag = CompositeDisposable()
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.categoryListCellRecyclerView)

    init {
        recyclerView.setLayoutManager(layoutManager)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.addItemDecoration(HorizontalSpaceItemDecoration())
    }

    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        // Keeps a recycled holder's earlier subscription from writing another category's name into
        // the title.
        _disposeBag.clear()
        recyclerView.adapter = DefaultImageAdapter(viewModel, owner)

        viewModel.rxCategoryName.rx(owner).subscribe {
            nameTextView.text = it
        }.addTo(_disposeBag)

        // Position 0 is where a new adapter starts anyway, so only a nonzero value needs a scroll;
        // for example, position 5 brings item 5 into view.
        if (viewModel.position != 0) {
            recyclerView.scrollToPosition(viewModel.position)
        }
    }
}
