/*
 * Contract exposing the name, details, image, purchase and expiry times, and company of the user's
 * current coupon, each as a value plus a LiveData stream.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.fenbetor.fenbetor.system.Optional
import org.threeten.bp.LocalDateTime

/**
 * Contract for the coupon the user currently holds. Read the plain getters only once a coupon is
 * present.
 */
abstract class CurrentCouponViewModelInterface : ViewModel() {
    abstract val couponName: String
    abstract val rxCouponName: LiveData<String>

    abstract val couponDetails: String
    abstract val rxCouponDetails: LiveData<String>

    abstract val couponImage: String
    abstract val rxCouponImage: LiveData<String>

    /**
     * Uses the threeten backport LocalDateTime, and is non-null here, unlike expiresAt.
     */
    abstract val purchasedAt: LocalDateTime
    abstract val rxPurchasedAt: LiveData<LocalDateTime>

    /**
     * The only nullable field. Its stream carries Optional<LocalDateTime> so that a missing expiry
     * can still be emitted as a value.
     */
    abstract val expiresAt: LocalDateTime?
    abstract val rxExpiresAt: LiveData<Optional<LocalDateTime>>

    abstract val companyName: String
    abstract val rxCompanyName: LiveData<String>

    abstract val companyId: Int
    abstract val rxCompanyId: LiveData<Int>
}
