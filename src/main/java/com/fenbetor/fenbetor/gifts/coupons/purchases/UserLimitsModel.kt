/*
 * Holds one integer per period: daily, weekly, monthly, yearly and lifetime.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases

data class UserLimitsModel(
        val daily: Int,
        val weekly: Int,
        val monthly: Int,
        val yearly: Int,
        val lifetime: Int
)
