/*
 * Contract for one coupon entry. It exposes the coupon model, its purchase and coupon
 * availability, name, details and points, each as a value plus a LiveData stream. Two tap handlers
 * take user input.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseAvailabilityModel
import com.fenbetor.fenbetor.gifts.model.CouponModel

abstract class CouponViewModelInterface : ViewModel() {
    abstract val couponModel: CouponModel
    abstract val rxCouponModel: LiveData<CouponModel>

    abstract val purchaseAvailabilityModel: PurchaseAvailabilityModel
    abstract val rxPurchaseAvailabilityModel: LiveData<PurchaseAvailabilityModel>

    abstract val couponAvailability: CouponAvailabilityModel
    abstract val rxCouponAvailability: LiveData<CouponAvailabilityModel>

    abstract val couponName: String
    abstract val rxCouponName: LiveData<String>

    abstract val couponDetails: String
    abstract val rxCouponDetails: LiveData<String>

    abstract val points: Int
    abstract val rxPoints: LiveData<Int>

    /**
     * Has no LiveData counterpart, unlike the other fields, so it can only be read, not observed.
     */
    abstract val companyId: Int

    /**
     * Taps are reported through two entry points, the second named for the disable case; neither
     * takes arguments or returns a value.
     */
    abstract fun userTappedCoupon()

    abstract fun userTappedDisableCoupon()
}
