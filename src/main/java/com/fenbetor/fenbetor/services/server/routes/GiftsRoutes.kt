/*
 * Declares the Retrofit endpoints for categories, coupon purchases, approvals and expiry, business
 * suggestions and today's business-card notifications. Most calls return RxJava Observables,
 * wrapped in Wrapper for parsed results or left as a raw ResponseBody. The two today overloads
 * return Flowable<BizCardResponse>. Coupon ids go in the URL path, and location and user details
 * go as form fields or query parameters.
 */
package com.fenbetor.fenbetor.services.server.routes

import com.fenbetor.fenbetor.bizcards.BizCardResponse
import com.fenbetor.fenbetor.data.Wrapper
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseJson
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseResultJson
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessResponseJson
import com.fenbetor.fenbetor.services.server.model.CategoryJson

import io.reactivex.Flowable
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GiftsRoutes {

    @GET("/categories")
    fun getCategories(): Observable<Wrapper<List<CategoryJson>>>

    @FormUrlEncoded
    @POST("/purchased/{couponId}")
    fun postPurchased(
            @Path("couponId") couponId: Int,
            @Field("lat") lat: Double,
            @Field("lon") lon: Double,
            @Field("email") email: String?,
            @Field("phone") phone: String?,
            @Field("section") section: String
    ): Observable<Wrapper<PurchaseResultJson>>

    @FormUrlEncoded
    @POST("/users/approved/{couponId}")
    fun approveCoupon(
            @Path("couponId") couponId: Int,
            @Field("lat") lat: Double,
            @Field("lon") lon: Double,
            @Field("section") section: String
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("/users/expired/{couponId}")
    fun expireCoupon(
            @Path("couponId") couponId: Int,
            @Field("uuid") uuid: Long): Observable<ResponseBody>

    /**
     * Retrofit repeats the categories[] key once per list element, so [1, 4] becomes
     * categories[]=1&categories[]=4. Null school ids are left out of the query.
     */
    @GET("/companies/categories")
    fun getCompanies(
            @Query("lat") lat: Double, @Query("lon") lon: Double,
            @Query("categories[]") categories: List<Int>,
            @Query("closest_school_id") closestSchoolId: Int?,
            @Query("default_school_id") defaultSchoolId: Int?
    ): Observable<Wrapper<List<CategoryJson>>>

    @GET("/appuser/purchases")
    fun getPurchases(): Observable<Wrapper<List<PurchaseJson>>>

    @FormUrlEncoded
    @POST("/company/suggestion")
    fun postSuggestBusiness(
            @Field("name") name: String
    ): Observable<ResponseBody>

    @GET("/suggest/businesses")
    fun getBusinesses(): Observable<Wrapper<List<SuggestBusinessResponseJson>>>

    @GET("/v2/appusers/biz-card-notifications/today")
    fun today(
            @Query("timezone") timezone: String
    ): Flowable<BizCardResponse>

    /**
     * Same path as the single-argument overload. Any null local id is dropped from the query, so
     * passing all nulls sends only timezone.
     */
    @GET("/v2/appusers/biz-card-notifications/today")
    fun today(
            @Query("timezone") timezone: String,
            @Query("local_company_id") local_company_id: Int?,
            @Query("local_branch_id") local_branch_id: Int?,
            @Query("local_coupon_id") local_coupon_id: Int?
    ): Flowable<BizCardResponse>


}
