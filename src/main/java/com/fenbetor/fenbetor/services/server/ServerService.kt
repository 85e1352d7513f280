/*
 * Declares leaderboard, school, points, privacy and analytics endpoints that return Retrofit Call
 * objects, so each call runs only when the caller executes or enqueues it. Leaderboard paths take
 * a time-period segment as a plain string, with the accepted strings kept in the companion object.
 * The implementation comes from RouterBuilder.createRouter, so these requests carry the same
 * interceptor headers as the Rx service.
 */
package com.fenbetor.fenbetor.services.server

import com.google.gson.JsonObject
import com.fenbetor.fenbetor.data.RankedUser
import com.fenbetor.fenbetor.data.School
import com.fenbetor.fenbetor.data.Wrapper
import com.fenbetor.fenbetor.leaderboard.models.RankedSchool
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit Service for leaderboard, school and points calls
 *
 */

interface ServerService {

    /**
     * For example, allTime expands the path to /leaderboard/global/all/schools/all-time.
     */
    @GET("/leaderboard/global/all/schools/{time_period}")
    fun getSchoolsLeaderboard(@Path("time_period") timePeriod: String): Call<Wrapper<List<RankedSchool>>>

    @GET("/leaderboard/global/{type}")
    fun getGlobalLeaderBoard(@Path("type") timePeriod: String): Call<List<RankedUser>>

    @GET("/leaderboard/global/{type}/rank")
    fun getGlobalLeaderBoardRank(@Path("type") timePeriod: String): Call<JsonObject>

    @GET("/leaderboard/local/school/{id}/{type}")
    fun getLocalLeaderBoard(@Path("id") id: Long, @Path("type") timePeriod: String): Call<List<RankedUser>>

    /**
     * The placeholder is named school but is bound to the id parameter.
     */
    @GET("/leaderboard/local/school/{school}/{type}/rank")
    fun getLocalLeaderBoardRank(@Path("school") id: Long, @Path("type") timePeriod: String): Call<JsonObject>

    @FormUrlEncoded
    @POST("/appuser/add-points")
    fun addPoints(
            @Field("points") points: Int
    ): Call<ResponseBody>

    /**
     * The values go into the query string: latitude 1.5, longitude 2.0 and limit 5 give
     * /schools?lat=1.5&lon=2.0&limit=5.
     */
    @GET("/schools")
    fun getClosestSchools(@Query("lat") latitude: Double,
                          @Query("lon") longitude: Double,
                          @Query("limit") numberOfSchools: Int)
            : Call<List<School>>

    @GET("/school/{id}")
    fun getSchool(@Path("id") id: Long): Call<School>

    @FormUrlEncoded
    @POST("/appuser/privacy")
    fun setPrivacy(
            @Field("privacy") privacy: Int
    ): Call<ResponseBody>

    @POST("/v2/appusers/mixpanel/event")
    fun mixpanelEvent(
        @Body request: Map<String, @JvmSuppressWildcards Any>
    ): Call<ResponseBody>

    /**
     * Controls how long the school leader board is calculated
     */
    companion object TimeMode {
        // These strings match the values of RxServerService.TimeMode and are passed as the
        // time-period path segment.
        val daily: String = "daily"
        val weekly: String = "weekly"
        val allTime: String = "all-time"
    }
}
