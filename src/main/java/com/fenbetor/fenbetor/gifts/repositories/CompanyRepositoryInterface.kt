/*
 * Declares company and coupon lookups, mostly as Flowable streams: all, by one or many ids,
 * nearby, by category, trending per category, and text search. It also carries the status members
 * from Repository.
 */
package com.fenbetor.fenbetor.gifts.repositories

import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.CouponModel

import io.reactivex.Flowable

interface CompanyRepositoryInterface: Repository {
    fun getAll(): Flowable<List<CompanyModel>>
    /**
     * Unlike rxGetBy, this returns the model directly, so the caller gets a plain value rather
     * than a stream.
     */
    fun getBy(id: Int): CompanyModel
    fun rxGetBy(companyId: Int): Flowable<CompanyModel>
    fun getBy(ids: List<Int>): Flowable<List<CompanyModel>>
    fun getNearby(): Flowable<List<CompanyModel>>
    fun getByCategory(id: Int): Flowable<List<CompanyModel>>
    fun getTrendingBy(categoryId: Int): Flowable<List<CompanyModel>>
    fun searchCompanies(query: String): Flowable<List<CompanyModel>>
    fun searchCoupons(query: String): Flowable<List<CouponModel>>
}
