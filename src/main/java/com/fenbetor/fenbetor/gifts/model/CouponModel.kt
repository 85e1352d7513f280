/*
 * Holds one coupon's data as an immutable value, bundling its action, per-user limits,
 * availability and time windows; being a data class, it gets value-based equals, hashCode and
 * copy.
 */
package com.fenbetor.fenbetor.gifts.model

import com.fenbetor.fenbetor.gifts.TimeWindowModel
import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel

data class CouponModel(
        val id: Int,
        val companyId: Int,
        val name: String,
        val details: String,
        val rawDetails: String,
        val points: Int,
        val webAddress: String,
        val order: Int,
        val action: Action,
        val limits: UserLimitsModel,
        val availability: CouponAvailabilityModel,
        val windows: List<TimeWindowModel>,
        val hourLimit: Int
)
