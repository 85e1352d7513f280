/*
 * Holds parsed coupon availability: a flag, optional next-available time and message.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases

import org.threeten.bp.LocalDateTime

data class CouponAvailabilityModel(
        val available: Boolean,
        val nextAvailable: LocalDateTime?,
        val message: String?
)
