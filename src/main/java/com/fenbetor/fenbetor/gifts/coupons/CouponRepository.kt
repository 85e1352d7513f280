/*
 * Reads coupons from the in-memory database as a stream of domain models and writes availability
 * changes on a background queue. Reads come from the coupon DAO's Flowable, mapped through
 * toModel(). Writes are queued and return before the update has run.
 */
package com.fenbetor.fenbetor.gifts.coupons

import com.fenbetor.di.qualifiers.Memory
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.inTransaction
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.model.CouponModel

import io.reactivex.Flowable

import javax.inject.Inject

/**
 * Persist and retrieve coupon data.
 */
class CouponRepository @Inject constructor(
        @Memory
        internal val memoryDatabase: PPDatabase
) : CouponRepositoryInterface {

    override fun rxGetCouponBy(couponId: Int): Flowable<CouponModel> = memoryDatabase.couponDao()
            .rxGetCouponBy(couponId)
            .background()
            .map { it.toModel() }

    override fun updateAvailability(model: CouponAvailabilityModel, couponId: Int) {
        // Read now, so the queued task uses the value the model held at call time.
        val available = model.available

        // Fire and forget: the caller gets no completion or error back, and the DAO update runs
        // inside a database transaction.
        DispatchQueue.GlobalQueue.dispatchAsync {
            memoryDatabase.inTransaction {
                memoryDatabase.couponDao().updateAvailability(available, couponId)
            }
        }
    }
}
