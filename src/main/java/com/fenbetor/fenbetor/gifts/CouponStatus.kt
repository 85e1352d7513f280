/*
 * Lists three coupon status values: Coupons, Contact and Local.
 */
package com.fenbetor.fenbetor.gifts

enum class CouponStatus {
    Coupons, Contact, Local
}
