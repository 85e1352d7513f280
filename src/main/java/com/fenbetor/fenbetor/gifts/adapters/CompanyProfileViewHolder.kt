/*
 * Binds a company profile row made of three parts: a horizontally paging image carousel with a dot
 * indicator, the coupon section and a favorite toggle. bindViewModel installs a
 * CompanyImageAdapter, sizes the dots from the layout manager's item count and moves the active
 * dot on scroll. It then passes the same view model and owner to the coupons holder and subscribes
 * to the favorite stream. Each favorite emission swaps the icon and sets a click handler that adds
 * or removes the favorite and fades in a short message. The favorite subscription is kept in
 * mFavoriteBag, which setFavorite clears first.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageButton
import android.widget.TextView
import com.hrskrs.instadotlib.InstaDotView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewHolders.CouponsViewHolder
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CompanyProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Holds only the favorite subscription. It is cleared on each rebind so a recycled holder
     * stops reacting to the view model it was bound to before.
     */
    private val mFavoriteBag = CompositeDisposable()
    private val imageLayoutManager = LinearLayoutManager(itemView.context)
    /**
     * A horizontal linear layout, which the PagerSnapHelper below turns into one image per swipe.
     */
    private val imageRecycler = itemView.findViewById<RecyclerView>(R.id.companyImageRecyclerView).also { it.layoutManager = imageLayoutManager; imageLayoutManager.orientation = LinearLayoutManager.HORIZONTAL }
    private val snapper = PagerSnapHelper().also {
        it.attachToRecyclerView(imageRecycler)
        it.findSnapView(imageLayoutManager)
    }
    private val coupons = CouponsViewHolder(itemView)
    private val dots = itemView.findViewById<InstaDotView>(R.id.companyImageDots)

    fun bindViewModel(viewModel: CompanyProfileViewModelInterface, owner: LifecycleOwner) {
        imageRecycler.adapter = CompanyImageAdapter(viewModel, owner)
        dots.setNoOfPages(imageLayoutManager.itemCount)
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The exception is caught and logged so that a position the dot view rejects does
                // not crash scrolling.
                try {
                    dots.onPageChange(imageLayoutManager.findFirstVisibleItemPosition())
                } catch (e: IndexOutOfBoundsException) {
                    Log.e("CompanyProfileAdapter", "Index out of bounds in image recycler", e)
                }
            }
        }
        imageRecycler.addOnScrollListener(scrollListener)
        coupons.bindViewModel(viewModel, owner)
        setFavorite(viewModel, owner)
    }

    private fun setFavorite(viewModel: CompanyProfileViewModelInterface, owner: LifecycleOwner) {
        mFavoriteBag.clear()
        // Each emission redraws the icon and replaces the click listener, so the listener acts on
        // the latest favorite value. A tap while not a favorite adds it, and a tap while a
        // favorite removes it.
        viewModel.rxFavorite.rx(owner).subscribe { favorite ->
            if (favorite) {
                itemView.findViewById<ImageButton>(R.id.company_profile_favorite_icon).setImageDrawable(itemView.context?.resources?.getDrawable(R.drawable.favorite_selected))
            } else {
                itemView.findViewById<ImageButton>(R.id.company_profile_favorite_icon).setImageDrawable(itemView.context?.resources?.getDrawable(R.drawable.favorite))

            }

            itemView.findViewById<ImageButton>(R.id.company_profile_favorite_icon).setOnClickListener {
                if (!favorite) {
                    itemView.findViewById<TextView>(R.id.company_biz_card_favorite_pop_down_text_view).text = itemView.context?.resources?.getString(R.string.added)
                    viewModel.addFavorite()
                } else {
                    itemView.findViewById<TextView>(R.id.company_biz_card_favorite_pop_down_text_view).text = itemView.context?.resources?.getString(R.string.removed)
                    viewModel.removeFavorite()
                }
                // Feedback and the pop-down fade run for both add and remove; only the message
                // text differs.
                itemView.context.buttonFeedback()
                animateFavoritePopDown()
            }
        }.addTo(mFavoriteBag)
    }

    internal fun animateFavoritePopDown() {
        // The fade-in runs 1200 ms. The fade-out gets a 1200 ms start offset so it begins when the
        // fade-in would finish, and fillAfter keeps each animation's end alpha.
        val outAnimation = AlphaAnimation(1.0f, 0.0f)
        val inAnimation = AlphaAnimation(0.0f, 1.0f)
        inAnimation.duration = 1200
        inAnimation.fillAfter = true

        outAnimation.duration = 1200
        outAnimation.fillAfter = true
        outAnimation.startOffset = 1200

        itemView.findViewById<ConstraintLayout>(R.id.company_biz_card_favorite_pop_down_container).visibility = View.VISIBLE
        itemView.findViewById<ConstraintLayout>(R.id.company_biz_card_favorite_pop_down_container).startAnimation(inAnimation)
        itemView.findViewById<ConstraintLayout>(R.id.company_biz_card_favorite_pop_down_container).startAnimation(outAnimation)
        itemView.findViewById<ConstraintLayout>(R.id.company_biz_card_favorite_pop_down_container).visibility = View.INVISIBLE

    }

}
