/*
 * Binds one company logo cell. The logo stream either loads a rounded image or clears the view,
 * the company name feeds the accessibility description, and the badge follows the view model's
 * updated flag. A tap opens the company profile, records the section and the tapped position on
 * the category view model, and removes the company from the store's new companies. Each bind
 * clears the disposable bag first, so a recycled holder stops receiving the previous company's
 * streams.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.coupons.CompanyUpdateBadge
import com.fenbetor.fenbetor.gifts.viewHolders.BaseCompanyViewHolder
import com.fenbetor.fenbetor.gifts.viewModels.CategoryCompanyViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.services.server.PictureManager
import com.squareup.picasso.Picasso
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class LogoImageViewHolder(view: View) : RecyclerView.ViewHolder(view), BaseCompanyViewHolder {
    private val _disposeBag = CompositeDisposable()
    private var logoImageView = view.findViewById<ImageView>(R.id.logoImage)
    private var layout = view.findViewById<ConstraintLayout>(R.id.logoImageLayout)
    private var updateBadge = view.findViewById<CompanyUpdateBadge>(R.id.logoUpdateBadge)


    fun bindViewModel(viewModel: CategoryCompanyViewModelInterface, owner: LifecycleOwner, categoryViewModel: CategoryViewModelInterface) {
        _disposeBag.clear()
        
        viewModel.rxLogo.rx(owner).subscribe {
            // An empty logo string clears the view, so a recycled holder shows no earlier image.
            if (it.isNotEmpty()) {
                PictureManager.getInstance().insertLogoRoundedImage(logoImageView, it)
            } else {
                // The pending Picasso load is cancelled first, so a late download for a previous
                // company cannot fill the view after it is cleared.
                Picasso.with(itemView.context).cancelRequest(logoImageView)
                logoImageView.setImageDrawable(null)
            }
        }.addTo(_disposeBag)

        // This clips the layout's children to its outline, so the logo follows the background's
        // shape.
        layout.clipToOutline = true

        logoImageView.setOnClickListener {
            val companyIdList = categoryViewModel.companyList.map {
                it.id
            }.toIntArray()
            presentProfile(viewModel.companyId, companyIdList, itemView)
            Store.instance.currentSection = categoryViewModel.categoryName
            // adapterPosition is read at tap time, so it matches the current list even after
            // moves. It is NO_POSITION (-1) while the adapter has pending updates.
            categoryViewModel.position = adapterPosition
            Store.instance.newCompanies.remove(viewModel.companyId)
            viewModel.updated = viewModel.companyId in Store.instance.newCompanies
        }

        viewModel.rxCompanyName.rx(owner).subscribe {
            val txtDesc = itemView.context.resources.getString(R.string.gift_item_content_description) + it

            logoImageView.contentDescription = txtDesc
        }.addTo(_disposeBag)

        if (viewModel.updated) {
            updateBadge.visibility = View.VISIBLE
        } else {
            updateBadge.visibility = View.INVISIBLE
        }
    }
}
