package com.fenbetor.fenbetor.gifts.coupons.purchases

/**
 * Purchase Availability
 */
data class PurchaseAvailabilityModel(
        val available: Boolean
)
