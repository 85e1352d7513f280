/*
 * Shared base for category row holders: each subclass binds itself from a category view model and
 * a lifecycle owner.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

abstract class CategoryBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner)
}
