/*
 * Binds one recent-search row. The row's coupon name is shown as text, and a tap hands that same
 * name to the shared SearchResultsViewModel through getSelectedRecent.
 */
package com.fenbetor.fenbetor.search

import android.arch.lifecycle.LifecycleOwner
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.search.viewModel.SearchResultsViewModel
import com.fenbetor.fenbetor.search.viewModel.SearchViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SearchResultsRecentViewHolder(itemView: View, private val mSearchViewModel: SearchResultsViewModel) : SearchBaseViewHolder(itemView) {
    private val _disposeBag = CompositeDisposable()
    private val layout = itemView.findViewById<ConstraintLayout>(R.id.recent_main_view)
    private val couponNameView = itemView.findViewById<TextView>(R.id.recent_name)

    override fun bindViewModel(viewModel: SearchViewModelInterface, owner: LifecycleOwner) {
        // Clearing first drops the previous row's subscription when this view is recycled.
        _disposeBag.clear()
        viewModel.rxCouponName.rx(owner).subscribe { couponNameView.text = it }.addTo(_disposeBag)
        layout.let {
            it.setOnClickListener {
                Store.instance.currentSection = "Search - Recent"
                // No navigation happens here; what a tap does next is left to getSelectedRecent,
                // which receives the row view model's couponName at tap time.
                mSearchViewModel.getSelectedRecent(viewModel.couponName)
            }
        }
    }

}
