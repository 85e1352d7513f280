/*
 * Pairs a purchase's optional action with its coupon availability model.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases

import com.fenbetor.fenbetor.gifts.coupons.actions.Action

data class PurchaseResultModel(
        val action: Action?,
        val availability: CouponAvailabilityModel
) {
}
