/*
 * Maps a purchase response to its model, keeping only the first action (null if none) and the
 * converted availability.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases

import com.fenbetor.fenbetor.gifts.coupons.couponFlowJson.ActionJson

class PurchaseResultJson {
    var actions: List<ActionJson> = emptyList()
    var availability: CouponAvailabilityJson = CouponAvailabilityJson()

    fun toModel(): PurchaseResultModel {
        return PurchaseResultModel(actions.firstOrNull()?.toModel(), availability.toModel())
    }
}
