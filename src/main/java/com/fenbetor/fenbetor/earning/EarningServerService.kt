/*
 * Retrofit interface for the earning backend: one call opens an earning session, two calls close
 * it on the same endpoint, and one reports a finished goal session. Each request is form-encoded
 * and returns the raw response body in a Flowable, so callers parse the reply themselves.
 */
package com.fenbetor.fenbetor.earning

import io.reactivex.Flowable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EarningServerService {

    /**
     * The start request sends its numbers as Doubles, unlike the closing calls, which take point
     * totals and coordinates as preformatted Strings.
     */
    @FormUrlEncoded
    @POST("/v2/appusers/earn/start")
    fun postEarnStart(
            @Field("points") points: Double,
            @Field("campus_points") campusPoints: Double,
            @Field("time_points") timePoints: Double,
            @Field("school_id") schoolId: Int,
            @Field("seconds") seconds: Long,
            @Field("start") start: String,
            @Field("start_lat") startLat: Double,
            @Field("start_lon") startLon: Double
    ): Flowable<ResponseBody>

    /**
     * Shares its path with postEarnEnd but has no locked field and defaults background_earn to 1.
     * Retrofit sends each list element as a repeated classrooms_progressed or
     * incentives_progressed field.
     */
    @FormUrlEncoded
    @POST("/v2/appusers/earn")
    fun postAutoEarn(
            @Field("points") points: String,
            @Field("campus_points") campusPoints: String,
            @Field("time_points") timePoints: String,
            @Field("school_id") schoolId: Int,
            @Field("seconds") seconds: Long,
            @Field("start") start: String,
            @Field("end") end: String,
            @Field("start_lat") startLat: String,
            @Field("start_lon") startLon: String,
            @Field("end_lat") endLat: String,
            @Field("end_lon") endLon: String,
            @Field("fence_id") fenceId: Int,
            @Field("signature") signature: String,
            @Field("classrooms_progressed") classRoomsProgressed: List<String>,
            @Field("incentives_progressed") incentivesProgressed: List<String>,
            @Field("total_classes") totalClasses: Int,
            @Field("background_earn") backgroundEarn: Int = 1

    ): Flowable<ResponseBody>

    /**
     * Same endpoint as postAutoEarn, but adds the locked flag and defaults background_earn to 0,
     * so that field is what separates the two closing requests.
     */
    @FormUrlEncoded
    @POST("/v2/appusers/earn")
    fun postEarnEnd(
            @Field("points") points: String,
            @Field("campus_points") campusPoints: String,
            @Field("time_points") timePoints: String,
            @Field("school_id") schoolId: Int,
            @Field("seconds") seconds: Long,
            @Field("start") start: String,
            @Field("end") end: String,
            @Field("locked") locked: Boolean,
            @Field("start_lat") startLat: String,
            @Field("start_lon") startLon: String,
            @Field("end_lat") endLat: String,
            @Field("end_lon") endLon: String,
            @Field("fence_id") fenceId: Int,
            @Field("signature") signature: String,
            @Field("classrooms_progressed") classRoomsProgressed: List<String>,
            @Field("incentives_progressed") incentivesProgressed: List<String>,
            @Field("total_classes") totalClasses: Int,
            @Field("background_earn") backgroundEarn: Int = 0

    ): Flowable<ResponseBody>

    /**
     * The whole goal session travels as a single string in the data field.
     */
    @FormUrlEncoded
    @POST("/appuser/goal/session")
    fun postGoalSessionFinished(
            @Field("data") obj: String
    ): Flowable<ResponseBody>

}
