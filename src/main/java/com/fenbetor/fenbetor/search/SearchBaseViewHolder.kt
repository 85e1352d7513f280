/*
 * Common base for every search row holder, so the adapter binds any row through one call with a
 * view model and owner.
 */
package com.fenbetor.fenbetor.search

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.fenbetor.search.viewModel.SearchViewModelInterface

abstract class SearchBaseViewHolder(itemView: View): OwnerViewHolder(itemView) {

    abstract fun bindViewModel(viewModel: SearchViewModelInterface, owner: LifecycleOwner)

}
