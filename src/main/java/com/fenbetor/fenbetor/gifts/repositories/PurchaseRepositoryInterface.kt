/*
 * Declares purchase storage operations. It inserts purchases, changes their state by purchase id
 * (expire, approve, unapprove), and gives Flowable queries by company or id, some with an optional
 * lower date bound. It can also clear all purchases. It does not extend Repository, so it has no
 * status stream.
 */
package com.fenbetor.fenbetor.gifts.repositories

import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseModel
import com.fenbetor.fenbetor.system.Optional

import io.reactivex.Flowable

import org.threeten.bp.LocalDateTime

interface PurchaseRepositoryInterface {
    fun insertPurchase(purchaseModel: PurchaseModel): Boolean
    /**
     * Takes a company id and returns a PurchaseModel synchronously, not as a stream.
     */
    fun updatePurchaseId(companyId: Int): PurchaseModel
    fun expirePurchase(purchaseId: Int)
    fun approvePurchase(purchaseId: Int)
    fun getCurrentPurchase(companyId: Int): Flowable<PurchaseModel>
    fun unapprovePurchase(purchaseId: Int)
    fun getPurchased(companyId: Int, afterDate: LocalDateTime?): Flowable<List<PurchaseModel>>
    fun getPendingApprovalCount(): Flowable<Int>
    fun checkForPurchase(companyId: Int): Flowable<Boolean>
    fun checkCurrentPurchases(): Flowable<Optional<PurchaseModel>>
    fun getPurchaseBy(id: Int): Flowable<PurchaseModel>
    fun getPurchaseCount(companyId: Int, afterDate: LocalDateTime?): Flowable<Int>
    fun clearAllPurchases()
}
