/*
 * Binds one featured-company cell: the logo stream loads an image into the cell, the name stream
 * sets its text, and the website stream installs a click handler on the image. A tap gives button
 * feedback, opens the website in a web view, and posts a website analytics event for the company,
 * tagged with the parent category's name and the company's branch ids. All of a bind's
 * subscriptions go into one disposable bag.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.WebViewHelper
import com.fenbetor.fenbetor.gifts.viewHolders.BaseCompanyViewHolder
import com.fenbetor.fenbetor.gifts.viewModels.CategoryCompanyViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.services.server.PictureManager
import com.fenbetor.fenbetor.services.server.RxServerService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BofAFeatureViewHolder(view: View): RecyclerView.ViewHolder(view), BaseCompanyViewHolder, ApplicationComponentInjected{
    private var bofaFeatureView = view.findViewById<ImageView>(R.id.bofaCellImage)
    private var bofaTextView = view.findViewById<TextView>(R.id.bofaTextView)
    /**
     * Collects every subscription made in bindViewModel; it is cleared at the start of each
     * bind, so a recycled holder keeps only the current view model's three subscriptions.
     */
    private val _disposeBag = CompositeDisposable()
    val _tag = "BofAFeatureView"
    /**
     * Read from the application component on each access rather than kept in a field.
     */
    private val rxRoutes: RxServerService
        get() = applicationComponent.rxRoutes

    fun bindViewModel(viewModel: CategoryCompanyViewModelInterface,
                      owner: LifecycleOwner, categoryViewModel: CategoryViewModelInterface) {
        // Without this, a recycled holder could still receive logo, name or website updates from
        // the company it showed before.
        _disposeBag.clear()
        viewModel.rxLogo
                .rx(owner)
                .subscribe{ logoUrl ->
                    PictureManager.getInstance().insertFeaturedImage(bofaFeatureView,
                            logoUrl,0,0)
                }
                .addTo(_disposeBag)

        viewModel.rxCompanyName
                .rx(owner)
                .subscribe{ name ->
                   bofaTextView.text = name
                }
                .addTo(_disposeBag)

        // Each website emission replaces the image's click listener, so a tap opens the most
        // recently received website.
        viewModel.rxWebsite
                .rx(owner)
                .subscribe { website->
                    bofaFeatureView.setOnClickListener {
                        itemView.context.buttonFeedback()

                        val helper = WebViewHelper()
                        helper.openWebView(website)

                        // These are read when the user taps, not when the cell is bound, so they
                        // hold the view model's values at the moment of the click.
                        val companyId = viewModel.companyId
                        val branchIds = viewModel.branchIds

                        // The request runs on Schedulers.io and fails after five seconds without a
                        // response. It then goes through retryWithEB before any error reaches the
                        // second callback. The click does not wait for it, and its result is only
                        // logged.
                        rxRoutes.postCompanyAnalyticalEvent(companyId.toLong(), RxServerService.AnalyticEvent.WEBSITE.intValue,
                                categoryViewModel.categoryName, "", branchIds, Clock.now().timestamp)
                                .subscribeOn(Schedulers.io())
                                .timeout(5, TimeUnit.SECONDS)
                                .retryWithEB()
                                .subscribe({
                                    Log.v(_tag, "got response $it")
                                },{
                                    Log.e(_tag, it.message.toString())
                                })
                    }
                }
                .addTo(_disposeBag)

        // The image and the text get the same description string, so accessibility services read
        // the same label for both.
        bofaFeatureView.contentDescription = itemView.context.resources.getString(R.string.bofa_gift_item_content_description)
        bofaTextView.contentDescription = itemView.context.resources.getString(R.string.bofa_gift_item_content_description)

    }

}
