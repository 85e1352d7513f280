/*
 * Binds one coupon row to a coupon view model, first resetting every view it touches to its layout
 * defaults because the holder is reused for other coupons. Three subscriptions fill the row, all
 * held in _disposeBag and dropped on the next bind. The name subscription prefixes the name for
 * the deal-of-the-day company. The points subscription shows a deal-of-the-day badge instead when
 * the stored deal matches this coupon and the business card was fetched before tomorrow's
 * midnight. The availability subscription picks the tap handler and dims locked coupons.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenbetor.date.extensions.Clock
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CouponViewModelInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The stored business card timestamp must match this format, since LocalDateTime.parse throws
     * if it does not.
     */
    private val _pattern = "yyyy-MM-dd HH:mm:ss"
    private val _disposeBag = CompositeDisposable()
    var couponHolderView: View
    var couponName: TextView
    var pointsView: TextView
    var couponIcon: ImageView
    private var couponDetails: TextView

    init {
        couponHolderView = itemView.findViewById(R.id.coupon_main_view)
        couponName = itemView.findViewById(R.id.coupon_name)
        pointsView = itemView.findViewById(R.id.coupon_points)
        couponIcon = itemView.findViewById(R.id.coupon_icon)
        couponDetails = itemView.findViewById(R.id.coupon_name_details)
    }

    /**
     * These values are captured from the inflated layout. Their initializers run after the init
     * block, so the views have already been found. bindViewModel restores them because an
     * unavailable coupon changes the icon, alpha and colors.
     */
    private val _defaultIconBackground = couponIcon.background
    private val _defaultIconAlpha = couponIcon.alpha
    private val _defaultDetails = couponDetails.text
    private val _defaultPointsColors = pointsView.textColors
    private val _defaultNameColors = couponName.textColors

    fun bindViewModel(viewModel: CouponViewModelInterface, owner: LifecycleOwner) {
        _disposeBag.clear()
        couponName.text = ""
        pointsView.text = ""
        couponIcon.background = _defaultIconBackground
        couponIcon.alpha = _defaultIconAlpha
        couponDetails.text = _defaultDetails
        pointsView.setTextColor(_defaultPointsColors)
        couponName.setTextColor(_defaultNameColors)
        viewModel.rxCouponName.rx(owner).subscribe { name ->
            if (couponName.text.isEmpty() && !name.isNullOrEmpty()) {
                if (Store.instance.dealOfTheDayCompany == viewModel.companyId) {
                    couponName.text = "Limited time only! $name"
                } else  {
                    couponName.text = name
                }
            }
        }.addTo(_disposeBag)
        viewModel.rxPoints.rx(owner).subscribe { points ->
            val today = LocalDateTime.of(Clock.now().toLocalDate(), LocalTime.MIDNIGHT)
            val tomorrow = today.plusDays(1)
            val dateBusinessCardWasFetched = LocalDateTime.parse(Store.instance.bizCardTimeStamp, DateTimeFormatter.ofPattern(_pattern))
            val greaterThanTomorrow = dateBusinessCardWasFetched.compareTo(tomorrow)
            if (points != null && pointsView.text.isEmpty()) {
                if (Store.instance.dealOfTheDayCompany == viewModel.companyId && Store.instance.dealOfTheDayCoupon == viewModel.couponName && greaterThanTomorrow < 0) {
                    // A single space makes the text non-empty, so later points emissions leave the
                    // badge alone.
                    pointsView.text = " "
                    couponIcon.background = itemView.resources.getDrawable(R.drawable.deal_of_the_day)
                    couponDetails.text = itemView.resources.getString(R.string.deal_of_the_day)
                } else  {
                    pointsView.text = points.toString()
                }
            }
        }.addTo(_disposeBag)
        viewModel.rxCouponAvailability.rx(owner).subscribe { couponAvailability ->
            if (couponAvailability.available) {
                couponHolderView.setOnClickListener {
                    itemView.context.buttonFeedback()
                    viewModel.userTappedCoupon()
                }
            } else {
                // In the locked state the icon shows the locked gift at 30% alpha with muted text
                // colors. A tap still gives feedback but reports a disabled coupon.
                couponIcon.background = ContextCompat.getDrawable(itemView.context, R.drawable.ic_gift_locked)
                couponIcon.alpha = 0.3f
                pointsView.setTextColor(itemView.context.resources.getColor(R.color.font_secondary_dark))
                couponName.setTextColor(itemView.context.resources.getColor(R.color.font_disabled_light))
                couponHolderView.setOnClickListener {
                    itemView.context.buttonFeedback()
                    viewModel.userTappedDisableCoupon()
                }
            }
        }.addTo(_disposeBag)
    }
}
