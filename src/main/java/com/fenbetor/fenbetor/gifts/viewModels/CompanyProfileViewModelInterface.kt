/*
 * Contract for a company profile screen. It exposes company details, counts, favourite flag,
 * coupon status and divider visibility, each as a value plus a LiveData stream. It also offers
 * commands with no return value to load the company, approve or expire a coupon, set the divider,
 * edit favourites and record a viewed analytic event. The logo and current coupon view models are
 * single properties, while the contact, image and coupon view models are handed out per position.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.fenbetor.fenbetor.gifts.CouponStatus
import com.fenbetor.fenbetor.services.server.RxServerService

abstract class CompanyProfileViewModelInterface : ViewModel() {
    companion object {}

    /**
     * Returns Unit, so any answer has to surface through the exposed state rather than a return
     * value.
     */
    abstract fun hasLocalPurchase()

    abstract val id: Int

    abstract val companyName: String
    abstract val rxCompanyName: LiveData<String>

    abstract val companyLogo: String
    abstract val rxCompanyLogo: LiveData<String>

    abstract val webAddress: String
    abstract val rxWebAddress: LiveData<String>

    abstract val favorite: Boolean
    abstract val rxFavorite: LiveData<Boolean>

    abstract val image: String
    abstract val rxImage: LiveData<String>

    abstract val nearbyMiles: String
    abstract val rxNearbyMiles: LiveData<String>

    abstract val nearbyCoupon: String
    abstract val rxNearbyCoupon: LiveData<String>

    abstract val branchesCount: Int
    abstract val rxBranchesCount: LiveData<Int>

    abstract val imageCount: Int
    abstract val rxImageCount: LiveData<Int>

    abstract val couponCount: Int
    abstract val rxCouponCount: LiveData<Int>

    /**
     * Writable, unlike the other state properties in this contract.
     */
    abstract var couponStatus: CouponStatus
    abstract val rxCouponStatus: LiveData<CouponStatus>

    abstract val dividerVisible: Boolean
    abstract val rxDividerVisible: LiveData<Boolean>

    abstract val logoViewModel: CompanyLogoViewModelInterface

    abstract val currentCouponViewModel: CurrentCouponViewModelInterface

    /**
     * The three factories below each take a position and return a separate child view model; the
     * contract gives no bounds for the position.
     */
    abstract fun getContactViewModel(position: Int): ContactViewModelInterface

    abstract fun getImageViewModelFor(position: Int): CompanyImageViewModelInterface

    abstract fun getCouponViewModelFor(position: Int): CouponViewModelInterface

    abstract fun loadCompany()

    abstract fun approveCoupon()

    abstract fun expireCoupon()

    /**
     * Takes the wanted visibility; the current value is readable through dividerVisible and
     * rxDividerVisible.
     */
    abstract fun divider(visible: Boolean)

    abstract fun addFavorite()

    abstract fun removeFavorite()

    /**
     * Takes an RxServerService.AnalyticEvent and returns nothing, so any result of recording it
     * stays inside the implementation.
     */
    abstract fun composeViewedAnalyticalEvent(analyticEvent: RxServerService.AnalyticEvent)
}
