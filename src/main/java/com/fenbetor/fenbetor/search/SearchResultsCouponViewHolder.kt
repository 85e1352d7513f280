/*
 * Binds one coupon row of the search results list and turns a tap on it into navigation to a store
 * profile. The coupon name and points flow from the row view model into the text views. A tap maps
 * the row's adapter position to an index into the shared SearchResultsViewModel's coupons, then
 * navigates once that coupon arrives.
 */
package com.fenbetor.fenbetor.search

import android.arch.lifecycle.LifecycleOwner
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.search.viewModel.SearchResultsViewModel
import com.fenbetor.fenbetor.search.viewModel.SearchViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SearchResultsCouponViewHolder(itemView: View, private val mSearchViewModel: SearchResultsViewModel) : SearchBaseViewHolder(itemView) {
    private val layout = itemView.findViewById<ConstraintLayout>(R.id.coupon_main_view)
    private val couponNameView = itemView.findViewById<TextView>(R.id.coupon_name)
    private val couponPointsView = itemView.findViewById<TextView>(R.id.coupon_points)
    private val couponIconView = itemView.findViewById<ImageView>(R.id.coupon_icon)

    /**
     * Holds this holder's subscriptions; it is cleared at the start of each bind.
     */
    private val _disposeBag = CompositeDisposable()

    override fun bindViewModel(viewModel: SearchViewModelInterface, owner: LifecycleOwner) {
        // Clearing first drops the subscriptions of the row this view was last bound to, so a
        // recycled view does not get text from the old row.
        _disposeBag.clear()
        viewModel.rxCouponName.rx(owner).subscribe { couponNameView.text = it }.addTo(_disposeBag)
        viewModel.rxPoints.rx(owner).subscribe {
            // The points view and its icon become visible only once a points value arrives.
            couponPointsView.visibility = View.VISIBLE
            couponIconView.visibility = View.VISIBLE
            couponPointsView.text = it.toString()
        }.addTo(_disposeBag)
        layout.let {
            it.setOnClickListener {
                if (mSearchViewModel.companyList.isNotEmpty()) {
                    // Coupon rows come after the company rows and two extra rows
                    mSearchViewModel.getSelectedCoupon(adapterPosition - mSearchViewModel.companyList.size - 2).take(1).subscribe {
                        // The ids of all entries in couponsList are passed along, and the tapped
                        // coupon's id is passed as the selected one.
                        val companyIds = mSearchViewModel.couponsList.map { it.id }.toIntArray()
                        val bundle = Bundle().apply {
                            putInt("store_profile_selected_id", it.id)
                            putIntArray("store_profile_company_ids", companyIds)
                        }
                        Store.instance.currentSection = "Search - Coupon"
                        itemView.findNavController().navigate(R.id.storeProfileAction, bundle)
                    }.addTo(_disposeBag)
                } else {
                    // With no companies, one row precedes the coupons, so adapter position 4 gives
                    // index 3.
                    mSearchViewModel.getSelectedCoupon(adapterPosition - 1).take(1).subscribe {
                        val companyIds = mSearchViewModel.couponsList.map { it.id }.toIntArray()
                        val bundle = Bundle().apply {
                            putInt("store_profile_selected_id", it.id)
                            putIntArray("store_profile_company_ids", companyIds)
                        }
                        Store.instance.currentSection = "Search - Coupon"
                        itemView.findNavController().navigate(R.id.storeProfileAction, bundle)
                    }.addTo(_disposeBag)
                }
            }
        }
    }
}
