/*
 * Feeds search results from a shared SearchResultsViewModel into a RecyclerView. The view model
 * supplies the item count, the display type for each position and the per-row view model. The
 * adapter maps each display type to a layout and holder class, then hands the holder the row view
 * model and the lifecycle owner. On construction it subscribes to the view model's result stream
 * and redraws the whole list on each emission.
 */
package com.fenbetor.fenbetor.search

import android.arch.lifecycle.LifecycleOwner
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.owners.OwnerRecyclerAdapter
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.search.viewModel.SearchDisplayType
import com.fenbetor.fenbetor.search.viewModel.SearchResultsViewModel

class SearchAdapter(private val _viewModel: SearchResultsViewModel,
                    private val _owner: LifecycleOwner): OwnerRecyclerAdapter<SearchBaseViewHolder>() {


    /**
     * The subscription starts at construction, so the list can refresh on emissions that arrive
     * before the adapter is attached.
     */
    init {
        bindView()
    }

    override fun getItemViewType(position: Int): Int {
        return _viewModel.getDisplayTypeFor(position).intType
    }

    override fun onBindViewHolder(holder: SearchBaseViewHolder, position: Int) {

        // loadResult runs on every bind, before the holder sees the view model. Any exception
        // while fetching, loading or binding is logged and swallowed, so the holder keeps whatever
        // it showed before.
        try {
            val viewModel = _viewModel.getViewModelFor(position)
            viewModel.loadResult(position)
            holder.bindViewModel(viewModel, _owner)
        } catch (t: Throwable) {
            this.log.e("Error found while binding view holder: ${t.message}")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Unknown view types fall back to the image holder with the generic results layout, so
        // Companies and the fallback share a holder class but not a layout.
        return when (viewType) {
            SearchDisplayType.Companies.intType -> SearchResultsImageViewHolder(
                    inflater.inflate(R.layout.search_image_layout, parent, false), _viewModel)
            SearchDisplayType.Coupons.intType -> SearchResultsCouponViewHolder(
                    inflater.inflate(R.layout.coupon_item_layout, parent, false), _viewModel)
            SearchDisplayType.Divider.intType -> SearchDividerViewHolder(
                    inflater.inflate(R.layout.search_results_divider_title, parent, false))
            SearchDisplayType.Recent.intType -> SearchResultsRecentViewHolder(
                    inflater.inflate(R.layout.recent_search_item, parent, false), _viewModel)
            SearchDisplayType.Trending.intType -> SearchResultsTrendingViewHolder(
                    inflater.inflate(R.layout.trending_item_cell, parent, false), _viewModel)
            else -> SearchResultsImageViewHolder(
                    inflater.inflate(R.layout.search_results_item, parent, false), _viewModel)
        }

    }

    override fun getItemCount(): Int {
        // The count is read from the view model on every call, with no local copy kept.
        return _viewModel.searchResults.size
    }

    private fun bindView() {
        // The emitted value is ignored; every emission triggers a full rebind rather than
        // item-level updates.
        _viewModel.rxSearchResults.rx(_owner).subscribe {
            notifyDataSetChanged()
            this.log.v("Binding Search View")
        }
    }

}
