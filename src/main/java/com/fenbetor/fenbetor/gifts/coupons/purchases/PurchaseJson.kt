package com.fenbetor.fenbetor.gifts.coupons.purchases

import com.fenbetor.date.extensions.LocalDateTime
import com.fenbetor.date.extensions.hours
import com.fenbetor.fenbetor.data.Store

class PurchaseJson {
    var couponId: Int = -1
    var companyId: Int = -1
    private var purchasedAt: String = ""
    private var approvedAt: String = ""

    /**
     * NOTE: The expiration date is hard coded to be 24 hours from the time of purchase.
     */
    fun toModel(): PurchaseModel {
        val purchaseDateTime = LocalDateTime(purchasedAt,"yyyy-MM-dd HH:mm:ss")
        // Fixed offset: a purchase at 2024-01-01 10:00:00 expires at 2024-01-02 10:00:00,
        // regardless of any server-side expiry.
        val expirationDateTime = purchaseDateTime.plus(24.hours)
        // Id 0 is passed for every row; approved becomes 1 only when approvedAt is non-empty.
        return PurchaseModel(0, companyId, couponId, Store.instance.loggedInUser.id, purchaseDateTime, expirationDateTime, if (approvedAt.isNotEmpty()) 1 else 0)
    }
}
