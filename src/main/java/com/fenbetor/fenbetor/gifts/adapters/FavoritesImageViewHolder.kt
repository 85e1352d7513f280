/*
 * Binds one favorite company cell: the logo and the company name arrive by stream, the update
 * badge follows the item's updated flag at bind time, and a tap on the logo calls presentProfile
 * while recording the section and tapped position and dropping the company from the store's new
 * companies.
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

class FavoritesImageViewHolder(view: View) : RecyclerView.ViewHolder(view), BaseCompanyViewHolder {

    private var favoriteImageView = view.findViewById<ImageView>(R.id.favoritesImage)
    private var favoriteCompanyNameView = view.findViewById<TextView>(R.id.favoriteName)
    private var layout = view.findViewById<ConstraintLayout>(R.id.favoritesImageLayout)
    private var updateBadge = view.findViewById<CompanyUpdateBadge>(R.id.favoritesUpdateBadge)
    private val _disposeBag = CompositeDisposable()

    /**
     * Called on every bind; the bag is cleared first, so a recycled holder drops earlier
     * subscriptions.
     */
    fun bindViewModel(viewModel: CategoryCompanyViewModelInterface, owner: LifecycleOwner, categoryViewModel: CategoryViewModelInterface) {
        _disposeBag.clear()
        viewModel.rxFavorite
                .rx(owner)
                .subscribe { url ->
                    if (url.isNotEmpty()) {
                        PictureManager.getInstance().insertLogoOvalImage(this.favoriteImageView, url)
                    }
                }
                .addTo(_disposeBag)

        // Clip the layout to its outline.
        layout.clipToOutline = true

        // Set the click listener programmaticaly.
        favoriteImageView.setOnClickListener {
            itemView.context.apply { buttonFeedback() }
            // Passes every company id of the category in list order, e.g. companies 7, 3, 9 give
            // [7, 3, 9], alongside the tapped id.
            val ids = categoryViewModel
                    .companyList
                    .map { it.id }
                    .toIntArray()
            presentProfile(viewModel.companyId, ids, itemView)
            Store.instance.currentSection = categoryViewModel.categoryName
            // adapterPosition is read at tap time, so it reflects the holder's current place;
            // RecyclerView gives NO_POSITION (-1) while the holder is not laid out.
            categoryViewModel.position = adapterPosition
            // Removing and then checking makes updated false unless the collection still holds the
            // id; the badge itself only changes on the next bind.
            Store.instance.newCompanies.remove(viewModel.companyId)
            viewModel.updated = Store.instance.newCompanies.contains(viewModel.companyId)
        }

        viewModel.rxCompanyName
                .rx(owner)
                .subscribe { name ->
                    val itemName = itemView.context.resources.getString(R.string.gift_item_content_description) + name
                    favoriteImageView.contentDescription = itemName
                    favoriteCompanyNameView.text = name
                }
                .addTo(_disposeBag)

        // INVISIBLE keeps the badge's space in the layout, so the cell keeps one size whether or
        // not the company is updated.
        if (viewModel.updated) {
            updateBadge.visibility = View.VISIBLE
        } else {
            updateBadge.visibility = View.INVISIBLE
        }
    }


}
