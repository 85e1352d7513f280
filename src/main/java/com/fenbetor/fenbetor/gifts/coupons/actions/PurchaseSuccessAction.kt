/*
 * Records a coupon purchase when the action runs. It builds a purchase from the incoming data and
 * inserts it on a background queue. After a successful insert it reads the stored purchase back
 * and passes a copy of the data, with "id" set to that purchase's id, to the wrapped action. Only
 * then does it deduct the points and set the redeemed flag.
 */
package com.fenbetor.fenbetor.gifts.coupons.actions

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.hours
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseModel
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import java.io.Serializable

data class PurchaseSuccessAction(val action: Action?) : Action, ApplicationComponentInjected, Serializable {
    private val purchaseRepository: PurchaseRepositoryInterface
        get() = applicationComponent.purchaseRepository

    override fun type(): ActionType {
        return ActionType.PurchaseSuccess
    }

    override fun execute(data: Map<String, Any>) {
        // These casts throw if coupon_id, company_id or points is missing or not an Int, so
        // callers must supply all three as Int.
        val couponId = data["coupon_id"] as Int
        val companyId = data["company_id"] as Int
        val userId = Store.instance.loggedInUser.id
        val currentTime = Clock.now()
        // For example, a purchase made at noon expires at noon the next day.
        val expiresAt = currentTime.plus(24.hours)
        val cost = data["points"] as Int
        val pendingPurchaseModel = PurchaseModel(
                id = 0,
                companyId = companyId,
                couponId = couponId,
                userId = userId,
                purchasedAt = currentTime,
                expiresAt = expiresAt,
                approved = 1
        )
        // Store the pending purchase, then pass the data on with the stored purchase id
        DispatchQueue.GlobalQueue.dispatchAsync {
            val inserted = purchaseRepository.insertPurchase(pendingPurchaseModel)
            // If the insert fails, nothing else happens: no chained action runs, no points are
            // deducted and the redeemed flag stays unchanged.
            if (inserted) {
                val purchase = purchaseRepository.updatePurchaseId(companyId)
                val id = purchase.id
                val payload = data.toMutableMap()
                payload.remove("id")
                payload["id"] = id

                // This runs on the background queue thread before the points are deducted. A null
                // action skips straight to the deduction.
                action?.execute(payload)
                Store.instance.loggedInUser.makePurchase(cost)
                Store.instance.hasRedeemed = true
            }

        }


    }

}
