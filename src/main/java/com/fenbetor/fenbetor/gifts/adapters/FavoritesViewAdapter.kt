/*
 * Feeds the favorites row from a category view model: the count comes straight from the view
 * model, each position gets its own company view model, and every emission of the company-count
 * stream redraws the whole list.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class FavoritesViewAdapter(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) : RecyclerView.Adapter<FavoritesImageViewHolder>() {

    private val mViewModel = viewModel
    private val mOwner = owner
    private val mFavoritesBag = CompositeDisposable()

    init {
        bindViewModel()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : FavoritesImageViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.favorites_cell_item, parent, false)

        return FavoritesImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavoritesImageViewHolder, position: Int) {
        holder.bindViewModel(mViewModel.getViewModelFor(position), mOwner, mViewModel)
    }

    override fun getItemCount() = mViewModel.companyCount

    /**
     * Subscribed once from init, so the adapter reacts for its whole lifetime;
     * notifyDataSetChanged rebinds every visible holder whatever changed.
     */
    private fun bindViewModel(){
        mViewModel.rxCompanyCount
                .rx(mOwner)
                .subscribe {
                    notifyDataSetChanged()
                }.addTo(mFavoritesBag)
    }

}
