package com.fenbetor.fenbetor.gifts.coupons.purchases

import org.threeten.bp.LocalDateTime

/**
 * This class represents both the purchase history model in the app,
 * as well as the purchase database model. If this ever changes,
 * it would be best to separate them.
 */
data class PurchaseModel (
    val id: Int,
    val companyId: Int,
    val couponId: Int,
    val userId: Int,
    val purchasedAt: LocalDateTime,
    val expiresAt: LocalDateTime,
    val approved: Int
)
