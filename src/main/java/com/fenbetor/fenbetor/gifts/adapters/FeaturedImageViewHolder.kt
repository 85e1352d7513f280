/*
 * Binds one featured company cell. Each bind loads the featured image, sets the accessibility
 * description from the company name, sets the update badge, and logs an impression after one
 * second. A tap opens the company profile, updates the store and posts a viewed event. Each bind
 * first clears the holder's disposable bag, so the previous item's streams and pending impression
 * timer stop before the new ones start.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.analytics.GiftPageAnalyticsInterface
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.coupons.CompanyUpdateBadge
import com.fenbetor.fenbetor.gifts.viewHolders.BaseCompanyViewHolder
import com.fenbetor.fenbetor.gifts.viewModels.CategoryCompanyViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.services.server.PictureManager
import com.fenbetor.fenbetor.services.server.RxServerService
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class FeaturedImageViewHolder(view: View)
    : RecyclerView.ViewHolder(view), BaseCompanyViewHolder, ApplicationComponentInjected {

    /**
     * Subscriptions from the current bind go into this bag. It is cleared at the start of each bind,
     * so a recycled holder drops earlier subscriptions before adding new ones.
     */
    private val _disposeBag = CompositeDisposable()
    private var featuredImageCell: ImageView = view.findViewById(R.id.featuredImage)
    private var updateBadge = view.findViewById<CompanyUpdateBadge>(R.id.featureUpdateBadge)

    /**
     * Both services are looked up from applicationComponent on every access rather than kept in a
     * field.
     */
    private val giftPageAnalytics: GiftPageAnalyticsInterface get() = applicationComponent.giftPageAnalytics
    private val rxRoutes: RxServerService get() = applicationComponent.rxRoutes

    fun bindViewModel(
        viewModel: CategoryCompanyViewModelInterface,
        owner: LifecycleOwner,
        categoryViewModel: CategoryViewModelInterface
    ) {
        _disposeBag.clear()

        // The impression is logged only after the cell has been bound for a full second. The timer
        // joins the holder's bag, so it is cancelled when the holder is rebound.
        Flowable.timer(1, TimeUnit.SECONDS).subscribe {
            giftPageAnalytics.logImpression(viewModel.featuredId.toLong())
        }.addTo(_disposeBag)


        viewModel.rxFeaturedImage.rx(owner).subscribe {
            PictureManager.getInstance().insertFeaturedImage(featuredImageCell, it, 0, 0)
        }.addTo(_disposeBag)

        featuredImageCell.setOnClickListener {
            itemView.context.buttonFeedback()

            // Ids come from the category's companyList in order. For example, companies with ids
            // 3, 7 and 9 give [3, 7, 9], which is sent along with the tapped id.
            val companyIdList = categoryViewModel.companyList.map {
                it.id
            }.toIntArray()
            presentProfile(viewModel.companyId, companyIdList, itemView)
            Store.instance.currentSection = categoryViewModel.categoryName
            Store.instance.newCompanies.remove(viewModel.companyId)
            // updated is recomputed from the store after the removal, so it stays true only if the
            // id is still in newCompanies. The badge itself only changes on the next bind.
            viewModel.updated = viewModel.companyId in Store.instance.newCompanies
            // Each tap posts a VIEWED event with the category name, the company's branch ids and
            // the current timestamp.
            rxRoutes.postCompanyAnalyticalEvent(
                viewModel.companyId.toLong(),
                RxServerService.AnalyticEvent.VIEWED.intValue,
                categoryViewModel.categoryName,
                "",
                viewModel.branchIds,
                Clock.now().timestamp
            )
        }

        viewModel.rxCompanyName.rx(owner).subscribe {
            // The localized prefix and the name are joined with no separator, so any space between
            // them has to come from the resource itself.
            val txtDesc = itemView.context.resources.getString(R.string.gift_item_content_description) + it

            featuredImageCell.contentDescription = txtDesc
        }.addTo(_disposeBag)

        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the cell keeps the
        // same size whether or not the company is updated.
        if (viewModel.updated) {
            updateBadge.visibility = View.VISIBLE
        } else {
            updateBadge.visibility = View.INVISIBLE
        }

    }

}
