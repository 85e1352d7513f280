/*
 * Room access to coupons, which are linked to companies by company_id. Most reads come in blocking
 * and Flowable forms, and writes replace on conflict. Availability can be set for one coupon
 * without loading it. deleteOrphaned drops coupons whose company id is absent, so it belongs after
 * CompanyDao.deleteOrphaned in a cleanup.
 */
package com.fenbetor.fenbetor.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.fenbetor.fenbetor.database.entities.CouponEntity

import io.reactivex.Flowable

@Dao
interface CouponDao {

    @Query ("DELETE FROM coupons")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg coupon: CouponEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(coupons: List<CouponEntity>)

    @Query ("SELECT * FROM coupons")
    fun rxGetAll() : Flowable<List<CouponEntity>>

    @Query ("SELECT * FROM coupons")
    fun getAll() : List<CouponEntity>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg coupon: CouponEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(coupons: List<CouponEntity>)

    @Delete
    fun delete(coupon: CouponEntity)

    @Query ("SELECT * FROM coupons WHERE id = :couponId")
    /**
     * Looks up a coupon by its own id, unlike getCouponsBy, which filters by company_id.
     */
    fun getCouponBy(couponId: Int): CouponEntity

    @Query ("SELECT * FROM coupons WHERE id = :couponId")
    fun rxGetCouponBy(couponId: Int): Flowable<CouponEntity>

    @Query ("SELECT * FROM coupons WHERE company_id = :id")
    fun getCouponsBy(id: Int): List<CouponEntity>

    @Query ("SELECT * FROM coupons WHERE coupons.company_id IN (:ids)")
    fun rxGetCouponsBy(ids:List<Int>): Flowable<List<CouponEntity>>

    @Query ("SELECT * FROM coupons WHERE coupons.company_id IN (:ids)")
    fun getCouponsBy(ids:List<Int>): List<CouponEntity>

    /**
     * Uses the same substring LIKE match as the company search, applied to coupon names.
     */
    @Query ("SELECT * FROM coupons WHERE name LIKE '%' || :query || '%'")
    fun rxSearchCoupons(query: String) : Flowable<List<CouponEntity>>

    @Query ("SELECT * FROM coupons WHERE name LIKE '%' || :query || '%'")
    fun searchCoupons(query: String) : List<CouponEntity>

    /**
     * Room binds the Boolean as 1 or 0.
     */
    @Query("UPDATE coupons SET available = :available WHERE id = :id")
    fun updateAvailability(available: Boolean, id: Int)

    @Delete
    fun delete(coupons: List<CouponEntity>)

    /**
     * Example: with companies 1 and 2 present, the coupons of company 3 are deleted while those of
     * companies 1 and 2 stay.
     */
    @Query("DELETE FROM coupons WHERE company_id NOT IN (SELECT id FROM companies)")
    fun deleteOrphaned()
}
