/*
 * Binds one company row of the search results. The row view model supplies the name and an image,
 * which PictureManager draws with rounded top corners. A tap records the section in Store and
 * navigates to a store profile for that company.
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
import com.fenbetor.fenbetor.services.server.PictureManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SearchResultsImageViewHolder(itemView: View, private val mSearchViewModel: SearchResultsViewModel) : SearchBaseViewHolder(itemView) {
    private val _disposeBag = CompositeDisposable()

    private val layout = itemView.findViewById<ConstraintLayout>(R.id.search_results_image_container)
    private val imageView: ImageView = itemView.findViewById(R.id.search_results_company_image)
    private val companyNameView = itemView.findViewById<TextView>(R.id.search_results_company_name)

    override fun bindViewModel(viewModel: SearchViewModelInterface, owner: LifecycleOwner) {
        // Clearing first drops the previous row's subscriptions when this view is recycled.
        _disposeBag.clear()
        viewModel.rxCompanyName.rx(owner).subscribe { companyNameView.text = it }.addTo(_disposeBag)

        viewModel.rxImage.rx(owner).subscribe {
            PictureManager.getInstance().insertTopRoundedImage(imageView , it)
        }.addTo(_disposeBag)

        layout.let {
            // Clips the container's children to its outline, so the container's shape also bounds
            // the image.
            it.clipToOutline = true
            it.setOnClickListener {
                // The ids of every company in the shared companyList are passed along, with this
                // row's companyId as the selected one. Both are read when the tap happens, not at
                // bind time.
                val companyIds = mSearchViewModel.companyList.map { it.id }.toIntArray()
                val bundle = Bundle().apply {
                    putInt("store_profile_selected_id", viewModel.companyId)
                    putIntArray("store_profile_company_ids", companyIds)
                }
                Store.instance.currentSection = "Search - Company"
                itemView.findNavController().navigate(R.id.storeProfileAction, bundle)
            }
        }
    }
}
