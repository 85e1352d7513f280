/*
 * Displays one trending search result and opens that store's profile when tapped. bindViewModel
 * subscribes the coupon name to the text view and sets a click listener. The listener turns the
 * adapter position into an index in the trending list, fetches that item and navigates with its
 * id. Both subscriptions go into one CompositeDisposable, which is cleared on each rebind.
 */
package com.fenbetor.fenbetor.search

import android.arch.lifecycle.LifecycleOwner
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.search.viewModel.SearchResultsViewModel
import com.fenbetor.fenbetor.search.viewModel.SearchViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * RecyclerView holder for trending search results
 */
class SearchResultsTrendingViewHolder (
        itemView: View,
        searchViewModel: SearchResultsViewModel
    ): SearchBaseViewHolder(itemView)
{

        // MARK: - Properties

        // MARK: - - Private

        private val _disposeBag = CompositeDisposable()
        /**
         * Holds the list-level view model, which supplies recentList and trendingList for position
         * maths and getSelectedTrending for the lookup; this is separate from the per-row view
         * model passed to bindViewModel.
         */
        val mSearchViewModel = searchViewModel

        // MARK: - - Layout

        private val layout: View = itemView.findViewById(R.id.trending_main_view)
        /**
         * Receives the coupon name emitted by the bound row view model.
         */
        private var couponNameView: TextView = itemView.findViewById(R.id.trending_name)


        // MARK: - Search Base View Holder

        override fun bindViewModel(
            viewModel: SearchViewModelInterface,
            owner: LifecycleOwner
        ) {
            // Clearing first drops subscriptions from an earlier bind, so a recycled holder stops
            // taking text or click results from its previous row.
            _disposeBag.clear()
            // The subscription is tied to the owner's lifecycle through the rx extension.
            val disposable = viewModel.rxCouponName.rx(owner).subscribe {
                couponNameView.text = it
            }
            // Added to the bag so the next bind can dispose of it.
            disposable.addTo(_disposeBag)

            // The listener is replaced on every bind, but pending click subscriptions stay in the
            // bag until the next clear.
            layout.setOnClickListener {
                // Offset the adapter position by the recent section and headers above the trending items
                if(mSearchViewModel.recentList.isNotEmpty()){
                    // With 3 recent items, adapterPosition 5 gives 5 - 3 - 2 = 0, the first
                    // trending item.
                    val itemPosition = adapterPosition - mSearchViewModel.recentList.size - 2
                    // take(1) makes each tap navigate once, even if the source emits again.
                    val disposable = mSearchViewModel.getSelectedTrending(itemPosition).take(1).subscribe {
                        // Every trending id is passed along with the selected one, so the profile
                        // screen gets the whole trending set.
                        val companyIds = mSearchViewModel.trendingList.map{ it.id }.toIntArray()
                        val args = Bundle().apply {
                            putInt("store_profile_selected_id", it.id)
                            putIntArray("store_profile_company_ids", companyIds)
                        }
                        // Set before navigating so the destination sees which section it was
                        // opened from.
                        Store.instance.currentSection = "Search - Trending"
                        itemView.findNavController().navigate(R.id.storeProfileAction, args)
                    }
                    disposable.addTo(_disposeBag)
                } else {
                    // With no recent section, only one row comes first, so adapterPosition 1 maps
                    // to index 0.
                    val itemPosition = adapterPosition - 1
                    val disposable = mSearchViewModel.getSelectedTrending(itemPosition).take(1).subscribe {
                        val companyIds = mSearchViewModel.trendingList.map{ it.id }.toIntArray()
                        val args = Bundle().apply {
                            putInt("store_profile_selected_id", it.id)
                            putIntArray("store_profile_company_ids", companyIds)
                        }
                        Store.instance.currentSection = "Search - Trending"
                        itemView.findNavController().navigate(R.id.storeProfileAction, args)
                    }
                    disposable.addTo(_disposeBag)
                }

            }

        }
    }
