/*
 * Contract for looking up a coupon by id as an RxJava stream and for recording its availability;
 * CouponRepository implements it.
 */
package com.fenbetor.fenbetor.gifts.coupons

import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.model.CouponModel

import io.reactivex.Flowable

/**
 * Interface for persisting and retrieving coupon data.
 */
interface CouponRepositoryInterface {

    fun rxGetCouponBy(couponId: Int): Flowable<CouponModel>

    fun updateAvailability(model: CouponAvailabilityModel, couponId: Int)
}
