/*
 * Declares Room queries over the purchases table. Approval is stored as approved 0 or 1. Dates are
 * stored as text, so every date filter compares strings and needs arguments in the stored format.
 * Methods whose names start with rx return Flowables that emit again when the table changes; the
 * others run synchronously and Room rejects them on the main thread by default.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import io.reactivex.Flowable

@Dao
interface PurchaseDao {

    @Query("DELETE FROM purchases")
    fun clear()

    /**
     * An id of 0 counts as unset, so Room generates the key; the default conflict strategy aborts
     * on a duplicate key.
     */
    @Insert
    fun insert(vararg purchase: PurchaseEntity)

    @Insert
    fun insert(purchases: List<PurchaseEntity>)

    /**
     * Rows are matched by primary key; an entity with no stored row changes nothing.
     */
    @Update
    fun update(vararg purchase: PurchaseEntity)

    @Update
    fun update(purchases: List<PurchaseEntity>)

    @Delete
    fun delete(purchase: PurchaseEntity)

    @Query("SELECT * FROM purchases WHERE id = :id")
    fun rxGetBy(id: Int): Flowable<PurchaseEntity>

    @Query("SELECT * FROM purchases WHERE id = :purchaseId")
    fun getCouponId(purchaseId: Int): PurchaseEntity

    /**
     * Reads the approved purchase with the highest id for the company; only the first row is
     * returned.
     */
    @Query("SELECT * FROM purchases WHERE approved = 1 AND company_id = :id ORDER BY id DESC")
    fun updatePurchaseId(id: Int): PurchaseEntity

    /**
     * Counts unapproved rows whatever their expiry, unlike unapprovedCount.
     */
    @Query("SELECT count (*) FROM purchases WHERE approved = 0 AND company_id = :id")
    fun rxUnapprovedCount(id: Int): Flowable<Int>

    /**
     * expires_at > :now is a text comparison, so it follows time order only if the stored values
     * and now share one sortable format.
     */
    @Query("SELECT count (*) FROM purchases WHERE approved = 0 AND company_id = :id AND expires_at > :now")
    fun unapprovedCount(id: Int, now: String) : Int

    @Query("SELECT * FROM purchases WHERE approved = 0 AND company_id = :id AND expires_at > :now")
    fun getCurrentPurchase(id: Int, now: String): PurchaseEntity

    @Query("SELECT * FROM purchases WHERE approved = 0 and expires_at > :now")
    fun rxCheckCurrentPurchases(now: String): Flowable<List<PurchaseEntity>>

    /**
     * Uses the same filter as getCurrentPurchase but is observed; when several rows match, only
     * the first is delivered.
     */
    @Query("SELECT * FROM purchases WHERE approved = 0 AND company_id = :id AND expires_at > :now")
    fun rxGetCurrentPurchase(id: Int, now: String): Flowable<PurchaseEntity?>

    /**
     * The approved = 0 condition makes a repeated call change nothing.
     */
    @Query("UPDATE purchases SET approved = 1 WHERE approved = 0 AND id = :purchaseId")
    fun updateApprove(purchaseId: Int)

    @Query("UPDATE purchases SET approved = 0 WHERE approved = 1 AND id = :purchaseId")
    fun updateUnapprove(purchaseId: Int)

    /**
     * Runs the same update as updateApprove, so an expired coupon also drops out of every approved
     * = 0 query.
     */
    @Query("UPDATE purchases SET approved = 1 WHERE approved = 0 AND id = :purchaseId")
    fun expireCoupon(purchaseId: Int)

    @Query("SELECT count (*) FROM purchases WHERE company_id = :companyId")
    fun rxGetPurchaseCount(companyId: Int): Flowable<Int>

    @Query("SELECT count (*) FROM purchases WHERE company_id = :companyId AND purchased_at > :afterDate ")
    fun rxGetPurchaseCount(companyId: Int, afterDate: String): Flowable<Int>

    @Query("SELECT count (*) FROM purchases WHERE approved = 0 AND expires_at > :now ORDER BY expires_at")
    fun rxGetPendingApprovalCount(now: String): Flowable<Int>

    @Query("SELECT * FROM purchases WHERE company_id = :companyId ORDER BY purchased_at DESC")
    fun rxGetPurchased(companyId: Int): Flowable<List<PurchaseEntity>>

    @Query("SELECT * FROM purchases WHERE company_id = :companyId AND purchased_at > :afterDate ORDER BY purchased_at DESC")
    fun rxGetPurchased(companyId: Int, afterDate: String): Flowable<List<PurchaseEntity>>

    /**
     * Returns only the ten most recently purchased rows.
     */
    @Query("SELECT * FROM purchases ORDER BY purchased_at DESC LIMIT 10")
    fun getAll(): List<PurchaseEntity>
}
