/*
 * Shows the gift categories in a RecyclerView, using a different cell layout for each display
 * type. getItemViewType asks the gifts view model for a position's DisplayType and returns its
 * intValue. onCreateViewHolder maps that int back to a holder class and layout, and
 * onBindViewHolder passes the position's view model and the lifecycle owner to the holder. The row
 * count is categoryCount, and a subscription made at construction logs and redraws the whole list
 * whenever rxCategoryCount emits.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.model.DisplayType
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryBaseViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryBofAViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryDefaultViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryFavoritesViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryFeaturedViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryLogoViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryMapViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryNearbyViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategoryRequestBusinessViewHolder
import com.fenbetor.fenbetor.gifts.viewHolders.CategorySplitFeaturedHolder
import com.fenbetor.fenbetor.gifts.viewModels.GiftsViewModelInterface

class CategoriesAdapter(private val mViewModel: GiftsViewModelInterface,
                        private val mOwner: LifecycleOwner): RecyclerView.Adapter <CategoryBaseViewHolder>() {
    private val _tag = "CategoriesAdapter"
    /**
     * Subscribing at construction means the adapter follows count changes from the moment it
     * exists, before any RecyclerView uses it.
     */
    init {
        bindToViewModel()
    }

    /**
     * onCreateViewHolder receives this int as its viewType, so both methods must use the same
     * DisplayType.intValue values. For example, a position whose type is DisplayType.map returns
     * map.intValue and is built as a CategoryMapViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mViewModel.getDisplayTypeFor(position).intValue
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryBaseViewHolder{
        // Every branch inflates without attaching to the parent, because RecyclerView adds the
        // view itself. The else branch uses the default cell for any int that matches none of the
        // listed types.
        return when(viewType) {
            DisplayType.default.intValue ->
                CategoryDefaultViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.category_default_list_cell_layout, parent, false))
            DisplayType.featured.intValue ->
                CategoryFeaturedViewHolder(LayoutInflater.from(parent.context).inflate
                (R.layout.category_featured_list_cell_layout, parent, false))
            DisplayType.logo.intValue ->
                CategoryLogoViewHolder(LayoutInflater.from(parent.context).inflate
                (R.layout.category_logo_list_cell_layout, parent, false))
            DisplayType.splitFeatured.intValue ->
                CategorySplitFeaturedHolder(LayoutInflater.from(parent.context).inflate
                (R.layout.category_split_featured_cell_layout, parent, false))
            DisplayType.bofa.intValue ->
                CategoryBofAViewHolder(LayoutInflater.from(parent.context).inflate
                (R.layout.category_bofa_cell_layout, parent, false))
            DisplayType.suggestBusiness.intValue ->
                CategoryRequestBusinessViewHolder(LayoutInflater.from(parent.context).inflate
                (R.layout.category_request_business_cell_layout, parent, false))
            DisplayType.favorites.intValue ->
                CategoryFavoritesViewHolder(LayoutInflater.from(parent.context).inflate
                (R.layout.category_favorites_list_cell_layout, parent, false))
            DisplayType.nearby.intValue ->
                CategoryNearbyViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.category_nearby_list_cell_layout, parent, false))
            DisplayType.map.intValue ->
                CategoryMapViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.category_map_list_cell_layout, parent, false))
            else ->  CategoryDefaultViewHolder(LayoutInflater.from(parent.context).inflate
            (R.layout.category_default_list_cell_layout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: CategoryBaseViewHolder, position: Int) {
        // All holders share the CategoryBaseViewHolder bind signature, so binding does not depend
        // on which concrete holder was created.
        holder.bindViewModel(mViewModel.getViewModelFor(position), mOwner)
    }

    override fun getItemCount(): Int {
        return mViewModel.categoryCount
    }

    private fun bindToViewModel(){
        mViewModel.rxCategoryCount
                .rx(mOwner)
                .subscribe {
                    Log.v(_tag, "Category Count changed to $it")
                    // The stream gives only the new count, so the whole list is redrawn instead of
                    // just the rows that changed.
                    notifyDataSetChanged()
                }
    }

}
