/*
 * Binds one list row to a company: the name and a top-rounded image come from the company's
 * streams, and a badge, dot and accent colour mark companies flagged as updated. Each
 * bindViewModel call first drops the previous subscriptions, then subscribes, installs a fresh
 * click listener and sets the badge state. A tap opens the company's profile with the ids of the
 * whole category. It also stores the section and the tapped position, and removes the company from
 * Store's new-companies set.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.coupons.CompanyUpdateBadge
import com.fenbetor.fenbetor.gifts.viewHolders.BaseCompanyViewHolder
import com.fenbetor.fenbetor.gifts.viewModels.CategoryCompanyViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.services.server.PictureManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class DefaultImageViewHolder(view: View) : RecyclerView.ViewHolder(view), BaseCompanyViewHolder {

    private var defaultImageView: ImageView
    private var companyNameTextView: TextView
    private var layout: View
    private var updateBadge: CompanyUpdateBadge
    private var updateDot: ImageView

    /**
     * Subscriptions from every bind are added here; the bag is cleared at the start of each bind,
     * so a recycled holder drops earlier rows' subscriptions.
     */
    private val _disposeBag = CompositeDisposable()

    init {
        defaultImageView = view.findViewById(R.id.defaultImage)
        companyNameTextView = view.findViewById(R.id.companyNameView)
        layout = view.findViewById<ConstraintLayout>(R.id.defaultImageLayout)
        updateBadge = view.findViewById(R.id.updateBadge)
        updateDot = view.findViewById(R.id.updateDot)
    }

    fun bindViewModel(
        viewModel: CategoryCompanyViewModelInterface,
        owner: LifecycleOwner,
        categoryViewModel: CategoryViewModelInterface
    ) {
        // Clear, not dispose, is used so the same bag can take this bind's subscriptions; this
        // stops a recycled holder's old row from writing into these views.
        _disposeBag.clear()

        viewModel.rxCompanyName.rx(owner).subscribe { name ->
            companyNameTextView.text = name

            // The localized prefix is joined to the name with no separator, and the same text
            // labels both the name and the image.
            val txt = itemView.context.resources.getString(R.string.gift_item_content_description) + name
            companyNameTextView.contentDescription = txt
            defaultImageView.contentDescription = txt
        }.addTo(_disposeBag)

        viewModel.rxMainImage.rx(owner).subscribe { path ->
            PictureManager.getInstance().insertTopRoundedImage(defaultImageView, path)
        }.addTo(_disposeBag)

        // Clips the layout's children to its background outline, so the image follows the rounded
        // shape.
        layout.clipToOutline = true

        defaultImageView.setOnClickListener {
            itemView.context.buttonFeedback()
            // The ids of every company in the category are passed in list order along with the
            // tapped id.
            presentProfile(viewModel.companyId, categoryViewModel.companyList.map {
                it.id
            }.toIntArray(), itemView)
            Store.instance.currentSection = categoryViewModel.categoryName
            // adapterPosition is read at tap time, so it reflects the holder's current place, or
            // NO_POSITION (-1) if none.
            categoryViewModel.position = adapterPosition
            Store.instance.newCompanies.remove(viewModel.companyId)
            // This updates only the flag; the badge and colour below change at the next bind.
            viewModel.updated = Store.instance.newCompanies.contains(viewModel.companyId)
        }

        // Both branches set all three views, so a recycled row never keeps an earlier row's badge
        // or colour.
        if (viewModel.updated) {
            updateBadge.visibility = View.VISIBLE
            companyNameTextView.setTextColor(itemView.context.resources.getColor(R.color.accent))
            updateDot.visibility = View.VISIBLE
        } else {
            updateBadge.visibility = View.INVISIBLE
            companyNameTextView.setTextColor(itemView.context.resources.getColor(android.R.color.white))
            updateDot.visibility = View.INVISIBLE
        }
    }
}
