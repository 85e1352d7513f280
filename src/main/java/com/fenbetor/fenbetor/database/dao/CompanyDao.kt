/*
 * Room access to companies, where most reads map rows to CompanyEntityModel while getAll returns
 * CompanyEntity. Writes replace on conflict. Category listings join company_category_pivot to add
 * its image_path and category_id, and follow the pivot's sort order. deleteOrphaned removes
 * companies left without any pivot row.
 */
package com.fenbetor.fenbetor.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.fenbetor.fenbetor.database.entities.CompanyEntity
import com.fenbetor.fenbetor.gifts.model.CompanyEntityModel

import io.reactivex.Flowable

@Dao
interface CompanyDao {
    @Query("DELETE FROM companies")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg company : CompanyEntity)

    @Query ("SELECT * FROM companies")
    fun rxGetAll() : Flowable<List<CompanyEntityModel>>

    @Query ("SELECT * FROM companies")
    fun getAll() : List<CompanyEntity>

    @Query ("SELECT * FROM companies WHERE id = :id")
    fun rxGetBy(id: Int): Flowable<CompanyEntityModel>

    @Query ("SELECT * FROM companies WHERE id = :id")
    fun getBy(id: Int): CompanyEntityModel

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(companies: List<CompanyEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg company : CompanyEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(companies: List<CompanyEntity>)

    @Delete
    fun delete(company: CompanyEntity)

    /**
     * Substring match: the query is wrapped as %query%, so any LIKE wildcards inside it also act
     * as patterns. SQLite LIKE ignores case for ASCII letters only.
     */
    @Query ("SELECT * FROM companies WHERE name LIKE '%' || :query || '%'")
    fun rxSearchCompanies(query: String) : Flowable<List<CompanyEntityModel>>

    @Query ("SELECT * FROM companies WHERE name LIKE '%' || :query || '%'")
    fun searchCompanies(query: String) : List<CompanyEntityModel>

    /**
     * Example: categoryId 5 with pivots (company 3, sort 2) and (company 7, sort 1) returns
     * company 7 and then company 3, each carrying that pivot's image_path.
     */
    @Query ("SELECT companies.*, pivot.image_path, pivot.category_id FROM companies JOIN company_category_pivot AS pivot ON companies.id = pivot.company_id WHERE pivot.category_id = :categoryId ORDER BY pivot.sort")
    fun rxGetByCategory( categoryId:Int): Flowable<List<CompanyEntityModel>>

    @Query ("SELECT companies.*, pivot.image_path, pivot.category_id FROM companies JOIN company_category_pivot AS pivot ON companies.id = pivot.company_id WHERE pivot.category_id = :categoryId ORDER BY pivot.sort")
    fun getByCategory( categoryId:Int): List<CompanyEntityModel>

    /**
     * Call this after the pivot rows are rewritten. Coupons of removed companies remain until
     * CouponDao.deleteOrphaned runs.
     */
    @Query("DELETE FROM companies WHERE id NOT IN (SELECT company_id FROM company_category_pivot)")
    fun deleteOrphaned()

    @Query("SELECT count (*) FROM companies ")
    fun count() : Int


    @Query("SELECT count (*) FROM companies ")
    fun rxCount() : Flowable<Int>

    /**
     * Counts the linked companies in the category that have at least one coupon. EXISTS keeps a
     * company with many coupons from being counted more than once.
     */
    @Query("SELECT count(*) FROM companies, company_category_pivot WHERE companies.id = company_category_pivot.company_id AND company_category_pivot.category_id = :categoryId AND EXISTS (SELECT * FROM coupons WHERE companies.id = coupons.company_id)")
    fun getValidCount(categoryId :Int) : Int

    /**
     * Rows come back in no set order, not in the order of ids, and a repeated id does not repeat a
     * row.
     */
    @Query("SELECT * FROM companies WHERE companies.id IN (:ids)")
    fun rxGetCompanyList(ids : List<Int>) : Flowable<List<CompanyEntityModel>>

    @Query("SELECT * FROM companies WHERE companies.id IN (:ids)")
    fun getCompanyList(ids : List<Int>) : List<CompanyEntityModel>
}
