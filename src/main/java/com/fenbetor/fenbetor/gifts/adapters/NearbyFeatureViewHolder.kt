/*
 * Binds one featured company cell: the main image, logo, name, coupon text and distance each come
 * from a stream on the company view model, and an impression is logged for its featured id shortly
 * after the bind. All of these subscriptions share one bag, which is cleared at the start of each
 * bind. Tapping the image gives touch feedback, calls presentProfile with the tapped company id
 * and the category's id list, and records the category name as the current section on
 * Store.instance. Analytics are reached through the injected application component.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.components.ApplicationComponent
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

class NearbyFeatureViewHolder(view: View) : RecyclerView.ViewHolder(view), BaseCompanyViewHolder, ApplicationComponentInjected {
    // region Properties
    private val light = Typeface.createFromAsset(view.context?.getAssets(), "Montserrat-Light.otf")
    private val regular = Typeface.createFromAsset(view.context?.getAssets(), "Montserrat-Regular.otf")
    // endregion

    // region BindViewModel
    private val _disposeBag = CompositeDisposable()
    /**
     * One bag is shared across binds and cleared at the start of each bind, so a recycled holder
     * drops earlier subscriptions, including pending impression timers for previous items.
     */
    fun bindViewModel(viewModel: CategoryCompanyViewModelInterface, owner: LifecycleOwner, categoryViewModel: CategoryViewModelInterface) {
        _disposeBag.clear()

        // The impression is logged one second after binding; the timer is cancelled when the
        // holder is bound again first.
        Flowable.timer(1, TimeUnit.SECONDS).subscribe {
            // The featured id is converted to Long for logImpression, and the lambda captures this
            // bind's viewModel, so a timer that fires logs the item it was started for.
            giftPageAnalytics.logImpression(viewModel.featuredId.toLong())
        }.addTo(_disposeBag)

        viewModel.rxMainImage.rx(owner).subscribe {
            PictureManager.getInstance().insertTopRoundedImage(itemView.findViewById<ImageView>(R.id.nearby_category_image), it)
        }.addTo(_disposeBag)

        viewModel.rxLogo.rx(owner).subscribe {
            PictureManager.getInstance().insertLogoRoundedImage(itemView.findViewById<ImageView>(R.id.nearby_category_logo), it)
        }.addTo(_disposeBag)

        viewModel.rxCompanyName.rx(owner).subscribe {
            // The content description is the localized prefix string with the company name
            // appended directly, and this code adds no separator between them.
            itemView.findViewById<ImageView>(R.id.nearby_category_image).contentDescription = itemView.context.resources.getString(R.string.gift_item_content_description) + it
            itemView.findViewById<TextView>(R.id.nearby_category_title).text = it
            itemView.findViewById<TextView>(R.id.nearby_category_title).typeface = regular
        }.addTo(_disposeBag)

        viewModel.rxNearbyCoupon.rx(owner).subscribe {
            itemView.findViewById<TextView>(R.id.nearby_category_coupon).text = it
            itemView.findViewById<TextView>(R.id.nearby_category_coupon).typeface = light
        }.addTo(_disposeBag)

        viewModel.rxNearbyMiles.rx(owner).subscribe {
            itemView.findViewById<TextView>(R.id.nearby_category_miles).text = it
        }.addTo(_disposeBag)

        itemView.findViewById<ImageView>(R.id.nearby_category_image)
                .setOnClickListener {
                    itemView.context?.let { it.buttonFeedback() } // touch feedback
                    // The id array is built from the category's companyList when the image is
                    // tapped, not at bind time, so it reflects that list at the moment of the
                    // press.
                    presentProfile(viewModel.companyId, categoryViewModel.companyList.map { item -> item.id }.toIntArray(), this.itemView)
                    Store.instance.currentSection = categoryViewModel.categoryName
                }
    }
    // endregion

    // region ApplicationComponentInjected
    override val applicationComponent: ApplicationComponent
        get() = super<ApplicationComponentInjected>.applicationComponent

    // endregion

    // region Gift Page Analytics
    private val giftPageAnalytics: GiftPageAnalyticsInterface
        get() = applicationComponent.giftPageAnalytics
    // endregion
}
