/*
 * Maps one row of the purchases table and converts it to and from PurchaseModel. Dates are stored
 * as strings written by format() and read back by LocalDateTime(String), so both ends must agree
 * on one format.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.fenbetor.date.extensions.LocalDateTime
import com.fenbetor.date.extensions.format

@Entity(tableName="purchases")
class PurchaseEntity {
    /**
     * Left at 0 on new entities so that Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true) var id: Int = 0
    @ColumnInfo(name = "company_id") var companyId: Int = 0
    @ColumnInfo(name = "coupon_id") var couponId: Int = 0
    @ColumnInfo(name = "user_id") var userId: Int = 0
    @ColumnInfo(name = "purchased_at") var purchasedAt: String = ""
    /**
     * The type is inferred as String from the empty default.
     */
    @ColumnInfo(name = "expires_at") var expiresAt = ""
    /**
     * 0 while pending, 1 once approved or expired through PurchaseDao.
     */
    @ColumnInfo(name = "approved") var approved: Int = 0

    /**
     * Compares every column. As an overload taking PurchaseEntity, it is picked only where the
     * argument is typed as PurchaseEntity; calls through Any, as in collections, use the inherited
     * equals.
     */
    fun equals(other: PurchaseEntity): Boolean {
        return other.id == id && other.companyId == companyId &&
                other.couponId == couponId &&
                other.userId == userId && other.purchasedAt == purchasedAt &&
                other.expiresAt == expiresAt && other.approved == approved
    }

    fun toModel(): PurchaseModel {
        // Both date strings are parsed again on every call.
        val purchaseTime = LocalDateTime(purchasedAt)
        val expireTime = LocalDateTime(expiresAt)
        return PurchaseModel(this.id, companyId, couponId, userId, purchaseTime,
                expireTime, approved)
    }

    companion object {
        /**
         * Copies the model's id as it is: an id of 0 lets insert generate a key, and any other id
         * targets that row on update.
         */
        fun fromModel(model: PurchaseModel): PurchaseEntity {
            val purchasedAt = model.purchasedAt.format()
            val expiresAt = model.expiresAt.format()

            return PurchaseEntity().apply {
                this.id = model.id
                this.companyId = model.companyId
                this.couponId = model.couponId
                this.userId = model.userId
                this.purchasedAt = purchasedAt
                this.expiresAt = expiresAt
                this.approved = model.approved
            }
        }
    }
}
