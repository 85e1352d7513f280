/*
 * Shows one company image and an optional rounded logo overlay in a RecyclerView cell, loading
 * both with Picasso from paths emitted by view models. Each bindViewModel call first clears the
 * disposable bag, then subscribes to the image stream and, when a logo view model is given, to the
 * logo stream. All new subscriptions go into the bag, so the next bind cancels them.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.fenbetor.dimensions.dp
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CompanyImageViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CompanyLogoViewModelInterface
import com.squareup.picasso.Picasso
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class CompanyImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Subscriptions of the current bind; they are cleared on each rebind, so a recycled holder
     * drops its earlier image streams.
     */
    private val _disposeBag =  CompositeDisposable()
    private var companyLogoContainer: View
    private var companyLogoView: ImageView
    private var companyImageView: ImageView

    init {
        companyImageView = view.findViewById(R.id.storeProfileCompanyImage)
        companyLogoContainer = view.findViewById(R.id.logoContainer)
        companyLogoView = view.findViewById(R.id.storeProfileCompanyLogo)
    }

    /**
     * bind this view holder with this view model
     */
    fun bindViewModel(viewModel: CompanyImageViewModelInterface, owner: LifecycleOwner,
                      logoViewModel: CompanyLogoViewModelInterface?) {
        // Clearing must come before the new subscriptions, or it would cancel them along with the
        // old ones.
        _disposeBag.clear()
        viewModel.rxCompanyImage.rx(owner).subscribe {
            val imagePath = "https://images.example/${it}"
            // fit() scales the image to the ImageView's measured size, so Picasso waits until the
            // view has been laid out before loading.
            Picasso.with(itemView.context).load(imagePath).fit().into(companyImageView)
        }.addTo(_disposeBag)

        if (logoViewModel == null) {
            companyLogoContainer.visibility = View.GONE
        } else {
            logoViewModel.rxCompanyLogo.rx(owner).subscribe {
                val decodedPath = "https://images.example/${it}"
                // An empty logo value hides the container rather than loading the bare base path.
                if (it.isNotEmpty()) {
                    Picasso.with(itemView.context).load(decodedPath)
                            .transform(RoundedCornersTransformation(5.dp.toPx.toInt(), 0,
                                    RoundedCornersTransformation.CornerType.ALL)).fit().into(companyLogoView)
                    companyLogoContainer.visibility = View.VISIBLE
                } else {
                    companyLogoContainer.visibility = View.GONE
                }
            }?.addTo(_disposeBag)
        }
    }
}
