/*
 * Finds the distance from a GPS point to a company's nearest branch, and the name of its coupon
 * with the most points.
 */
@file:JvmName("CompanyModelKt")

package com.fenbetor.fenbetor.gifts.model

import com.fenbetor.fenbetor.services.gps.GpsPoint

fun CompanyModel.closest(point: GpsPoint): Double {
    // Stays at Double.MAX_VALUE when the company has no branches.
    var closest = Double.MAX_VALUE
    branches.forEach {
        val distance = it.distanceFrom(point)
        if (distance < closest) {
            closest = distance
        }
    }
    return closest
}

fun CompanyModel.mostExpensiveCoupon(): String {
    val max = coupons.map { it.points }.max()
    // Ties go to the first coupon in list order, and a company with no coupons gives an empty
    // string.
    return coupons.firstOrNull { it.points == max }?.name ?: ""
}
