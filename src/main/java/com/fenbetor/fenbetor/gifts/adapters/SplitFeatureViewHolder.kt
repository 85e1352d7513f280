/*
 * Binds one split feature cell: its image, its accessibility text, its tap handling and its
 * impression logging. bindViewModel first clears the previous bind's subscriptions. It then starts
 * a one-second timer that logs the featured id as an impression. It loads each emitted featured
 * image into the image view and rebuilds the content description from each emitted company name. A
 * tap passes the company id and all ids in the category's company list to presentProfile, and
 * records the category name as Store's current section.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.analytics.GiftPageAnalyticsInterface
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewHolders.BaseCompanyViewHolder
import com.fenbetor.fenbetor.gifts.viewModels.CategoryCompanyViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.services.server.PictureManager

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * Subscriptions from every bind go into one bag, which is cleared when the holder is bound again.
 */
class SplitFeatureViewHolder(view: View): RecyclerView.ViewHolder(view),BaseCompanyViewHolder, ApplicationComponentInjected {
    private val _disposeBag = CompositeDisposable()
    private var splitFeatureView = view.findViewById<ImageView>(R.id.splitFeatureImage)
    /**
     * A getter, so the analytics object is fetched from applicationComponent on each access rather
     * than stored.
     */
    private val giftPageAnalytics: GiftPageAnalyticsInterface get() = applicationComponent.giftPageAnalytics


    fun bindViewModel(viewModel: CategoryCompanyViewModelInterface, owner: LifecycleOwner, categoryViewModel: CategoryViewModelInterface) {
        // Clearing disposes the last bind's timer and streams. Without it, a cell rebound within a
        // second would also log the old featured id, and old image or name emissions could
        // overwrite the new ones.
        _disposeBag.clear()
        // Log an impression once the feature has been shown for a second
        Flowable
                .timer(1, TimeUnit.SECONDS)
                .subscribe {
                    // The timer is not tied to the owner, so it still fires one second later even
                    // if the cell has been scrolled off.
                    giftPageAnalytics
                            .logImpression(viewModel.featuredId.toLong())
                }.addTo(_disposeBag)

        viewModel.rxFeaturedImage
                .rx(owner)
                .subscribe {
                    // Each new emission replaces the image in the same view.
                    PictureManager.getInstance()
                            .insertFeaturedImage(splitFeatureView, it, 0, 0)
                }
                .addTo(_disposeBag)



        // The listener is replaced on every bind, so a tap always uses the latest view models.
        splitFeatureView.setOnClickListener {
            itemView.context?.apply {
                buttonFeedback()
            }

            // The ids are built when the tap happens, from the current companyList: companies with
            // ids 4, 7 and 9 give [4, 7, 9], and id is this cell's companyId, for example 7.
            val ids = categoryViewModel.companyList.map { it.id }.toIntArray()
            val id = viewModel.companyId

            presentProfile(id, ids, itemView)
            Store.instance.currentSection = categoryViewModel.categoryName
        }

        viewModel.rxCompanyName
                .rx(owner)
                .subscribe {
                    // The resource string and the name are joined directly, with no separator
                    // added between them.
                    splitFeatureView.contentDescription = itemView.context.resources.getString(R.string.gift_item_content_description) + it
                }
                .addTo(_disposeBag)
    }

}
