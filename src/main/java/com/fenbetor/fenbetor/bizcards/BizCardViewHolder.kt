/*
 * Binds one card's view model to a reused list row. Each observable field of the card is
 * subscribed through the owner's lifecycle and written into its view, and favorite taps go to both
 * the list view model and the card's own model. All subscriptions go into one disposable bag that
 * is cleared at the start of every bind, so bindViewModel must run each time the row is reused,
 * and only the latest card drives the views.
 */
package com.fenbetor.fenbetor.bizcards

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.services.server.PictureManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import me.grantland.widget.AutofitTextView

/**
 * Manages the image and labels for a [BizCard].
 */
class BizCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every subscription made in bindViewModel is added here; it is cleared at the start of each
     * bind, so a rebind drops the previous card's subscriptions.
     */
    private val _disposeBag = CompositeDisposable()

    fun bindViewModel(viewModel: BizCardViewModelInterface,
                      owner: LifecycleOwner,
                      bizCardsViewModel: BizCardsListViewModel) {
        // Dropping the old subscriptions first stops a previous card's late emissions from
        // overwriting this card's text and images.
        _disposeBag.clear()
        viewModel.rxExpired.rx(owner).subscribe {
            itemView.findViewById<TextView>(R.id.biz_card_expiration)?.let{
                // The font is loaded from assets again on each emission of this value.
                it.typeface = Typeface.createFromAsset(itemView.context?.assets,"Montserrat-Light.otf")
            }
            itemView.findViewById<TextView>(R.id.biz_card_expiration).text = it
        }.addTo(_disposeBag)

        viewModel.rxTitle.rx(owner).subscribe {
            itemView.findViewById<AutofitTextView>(R.id.biz_card_title)?.let{
                it.typeface = Typeface.createFromAsset(itemView.context?.assets,"Montserrat-Bold.otf")
            }
            itemView.findViewById<AutofitTextView>(R.id.biz_card_title).text = it
            // Both branches set visibility because rows are reused; a title containing "Deal of
            // the day" shows the points container, and any other title hides it.
            if (it.contains("Deal of the day")){
                itemView.findViewById<ConstraintLayout>(R.id.biz_card_point_view_container).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.biz_card_point_view_container).visibility = View.GONE
            }
        }.addTo(_disposeBag)

        viewModel.rxDescription.rx(owner).subscribe {
            itemView.findViewById<TextView>(R.id.biz_card_description)?.let{
                it.typeface = Typeface.createFromAsset(itemView.context?.assets,"Montserrat-Thin.otf")
            }
            itemView.findViewById<TextView>(R.id.biz_card_description).text = it
        }.addTo(_disposeBag)

        // The click listener is replaced on every emission, so each tap acts on the latest
        // favorite value: false adds the favorite, true removes it.
        viewModel.rxFavorite.rx(owner).subscribe { favorite ->
            itemView.findViewById<ImageView>(R.id.biz_card_favorite).setOnClickListener(View.OnClickListener {
                if (!favorite) {
                    // The list view model is told first, then the card model flips its own value,
                    // which in BizCardViewModel re-emits here and swaps the icon.
                    bizCardsViewModel.addFavorite(viewModel.companyId)
                    viewModel.addFavorite()
                } else {
                    bizCardsViewModel.removeFavorite(viewModel.companyId)
                    viewModel.removeFavorite()
                }
            })
            if (favorite) {
                itemView.findViewById<ImageView>(R.id.biz_card_favorite).setImageDrawable(itemView.context.resources.getDrawable(R.drawable.favorite_selected))
            } else {
                itemView.findViewById<ImageView>(R.id.biz_card_favorite).setImageDrawable(itemView.context.resources.getDrawable(R.drawable.favorite))
            }
        }.addTo(_disposeBag)

        viewModel.rxImage.rx(owner).subscribe {
            PictureManager.getInstance().insertRoundedImage(itemView.findViewById<ImageView>(R.id.biz_card_image),
                it)
        }.addTo(_disposeBag)

        viewModel.rxLogo.rx(owner).subscribe {
            PictureManager.getInstance().insertLogoRoundedImage(itemView.findViewById<ImageView>(R.id.biz_card_logo),
                it)
        }.addTo(_disposeBag)
    }
}
