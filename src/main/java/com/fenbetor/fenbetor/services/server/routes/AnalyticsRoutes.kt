/*
 * Retrofit endpoints that post analytics events and return unparsed ResponseBody streams. Featured
 * impressions go as a JSON body, while the review-prompt title and the geofence push toggle go as
 * form-encoded fields.
 */
package com.fenbetor.fenbetor.services.server.routes

import com.google.gson.JsonObject

import io.reactivex.Flowable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnalyticsRoutes {

    @POST("/appuser/featured-impressions")
    fun featuredImpression(@Body impressions: JsonObject): Flowable<ResponseBody>

    @FormUrlEncoded
    @POST("/appuser/review-prompt")
    fun dispatchReviewAnalytics(
            @Field("title") title: String
    ): Flowable<ResponseBody>

    @FormUrlEncoded
    @POST("/appuser/toggleGeofencePush")
    fun notificationSettingsCheck(
            @Field("enabled") enabled: Int
    ): Flowable<ResponseBody>

}
