/*
 * Shows a section title row in the search list, using the row view model's companyName as the
 * heading text.
 */
package com.fenbetor.fenbetor.search

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import android.widget.TextView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.search.viewModel.SearchViewModelInterface

class SearchDividerViewHolder(itemView: View): SearchBaseViewHolder(itemView) {

    private val searchDividerTitleView: TextView = itemView.findViewById(R.id.search_divider_title)

    override fun bindViewModel(viewModel: SearchViewModelInterface, owner: LifecycleOwner) {

        val companyName = viewModel.companyName
        // Only the four known section names are written. Any other name leaves the text view
        // unchanged, so a recycled holder keeps its earlier title.
        when (companyName) {
            "Recent" -> searchDividerTitleView.setText(companyName)
            "Coupons" -> searchDividerTitleView.setText(companyName)
            "Companies" -> searchDividerTitleView.setText(companyName)
            "Trending" -> searchDividerTitleView.setText(companyName)
        }


    }

}
