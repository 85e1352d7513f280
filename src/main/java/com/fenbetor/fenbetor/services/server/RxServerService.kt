/*
 * Declares server endpoints whose calls come back as RxJava2 Observables, implemented at runtime
 * by RouterBuilder.createRouter. Form-encoded methods send each @Field as a name/value pair. @Body
 * methods pass their object through the converter factory given to the router. Every request also
 * carries the headers added by the router's interceptor, so user-specific calls here send no
 * explicit token. Nested enums supply wire values that callers pass in.
 */
package com.fenbetor.fenbetor.services.server

import com.google.gson.JsonObject
import com.fenbetor.fenbetor.achievements.json.ClaimResponseJson
import com.fenbetor.fenbetor.achievements.models.Achievement
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.data.School
import com.fenbetor.fenbetor.data.Wrapper
import com.fenbetor.fenbetor.login.EmailAvailableJson
import com.fenbetor.fenbetor.login.LoginResponseJson
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit Service for fenbetor server calls returning observables
 *
 */

interface RxServerService {

    /**
     * Takes no parameters; the only user context sent is the interceptor's headers, including auth
     * when a token exists.
     */
    @GET("/appuser/getuserinfo")
    fun getUserInfo(): Observable<LoggedInUser>

    /**
     * Returns the raw JsonObject, with no typed model behind it.
     */
    @GET("/time")
    fun getTime(): Observable<JsonObject>

    @GET("/achievements/getuserachievements")
    fun getAchievements(): Observable<Wrapper<List<Achievement>>>

    /**
     * Gets a school object based on the school id
     */
    @GET("/school/{id}")
    fun getSchool(@Path("id") id: Long): Observable<School>

    /**
     * Login fenbetor via email and password
     */
    @FormUrlEncoded
    @POST("/user/login/pocket-points")
    fun loginFenbeTor(
            @Field("email") userEmail: String,
            @Field("password") userPassword: String,
            @Field("channel") channel: String?,
            @Field("campaign") campaign: String?): Observable<LoginResponseJson>

    /**
     * Requests a password reset for the given email
     */
    @FormUrlEncoded
    @POST("/users/forgot-password")
    fun postForgotPassword(
            @Field("email") userEmail: String
    ): Observable<JsonObject>

    /**
     * Creates a new user via email and password
     */
    @FormUrlEncoded
    @POST("/user/signUp")
    fun signUpFenbeTor(
            @Field("name") name: String,
            @Field("email") email: String,
            @Field("password") password: String,
            @Field("birthday") birthday: String,
            @Field("channel") channel: String?,
            @Field("campaign") campaign: String?,
            @Field("inviting_user_id") inviting_user_id: String?): Observable<LoginResponseJson>

    /**
     * The path has no leading "/", so Retrofit resolves it relative to the base URL path, unlike
     * most paths here.
     */
    @FormUrlEncoded
    @POST("appuser/verification-email")
    fun postVerificationEmail(
        @Field("uuid") userId: Long
    ): Observable<ResponseBody>

    /**
     * Controls how long the school leader board is calculated
     */
    enum class TimeMode(val value: String) {
        // The wire string lives in value, which differs from the constant name: AllTime.name is
        // "AllTime" but its value is "all-time".
        Daily("daily"),
        Weekly("weekly"),
        AllTime("all-time")
    }

    /**
     * The flag is an Int, so the field carries its decimal text.
     */
    @FormUrlEncoded
    @POST("/appuser/rooted")
    fun postIsRooted(
        @Field("rooted") isRooted: Int
    ): Observable<ResponseBody>

    /**
     * The os value is given by the caller here, apart from the os header the interceptor adds.
     */
    @FormUrlEncoded
    @POST("/appuser/sns-token")
    fun setToken(
            @Field("token") deviceToken: String,
            @Field("os") os: String
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("/appuser/default-school")
    fun setDefaultSchool(
            @Field("schoolId") schoolId: Long
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("/appuser/school")
    fun setCurrentSchool(
            @Field("schoolId") schoolId: Long
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("appuser/email-available")
    fun checkEmailAvailability(
            @Field("email") email: String
    ): Observable<EmailAvailableJson>


  /**
   * Not form-encoded: the JsonObject is serialized as the request body by the router's converter
   * factory.
   */
  @POST("/appuser/search-impressions")
  fun postSearchImpressions(
          @Body impressions: JsonObject
  ): Observable<ResponseBody>

  @POST("/appuser/invite")
  fun inviteUsers(
      @Body emails: JsonObject
  ): Observable<ResponseBody>



    @POST("/appuser/opened")
    @FormUrlEncoded
    fun postOpened(
            @Field("state") state: String,
            @Field("via") via: String,
            @Field("start") start: String,
            @Field("end") end: String,
            @Field("params") params: JSONObject?,
            @Field("title") title: String?,
            @Field("body") body: String?,
            @Field("location_city") location_city: String?,
            @Field("location_region") location_region: String?,
            @Field("location_state") location_state: String?
    ): Observable<ResponseBody>

    /**
     * fences is nullable and is left out of the form when null.
     */
    @POST("/appuser/help-location")
    @FormUrlEncoded
    fun postImInClass(
            @Field("lat") lat: Double,
            @Field("lon") lon: Double,
            @Field("message") message: String,
            @Field("fences") fences: String?
    ): Observable<ResponseBody>

    @POST("/appuser/push-permissions")
    @FormUrlEncoded
    fun postPushPermissions(
            @Field("enabled") enabled: Int
    ): Observable<Wrapper<String>>

    @POST("/appuser/birthday")
    @FormUrlEncoded
    fun postBirthday(
        @Field("birthday") birthday: String
    ): Observable<Wrapper<String>>

    /**
     * NOTE: value repeats the constant name; intValue is a bit flag
     */
    enum class AnalyticEvent(val value: String, val intValue: Int) {
         // The intValue numbers are distinct powers of two, so they can be OR-ed: VIEWED or PHONE
         // gives 1 or 2 = 3, a single Int fit for the events field of postCompanyAnalyticalEvent.
         VIEWED("VIEWED", 1),
         PHONE("PHONE", 2),
         WEBSITE("WEBSITE", 4),
         DIRECTIONS("DIRECTIONS", 8)
    }

    /**
     * events holds the combined AnalyticEvent mask. Retrofit sends one "branch_ids" pair per list
     * element, without the "[]" suffix used by the bookmark calls.
     */
    @POST("/company/{id}/event")
    @FormUrlEncoded
    fun postCompanyAnalyticalEvent(
        @Path("id") id: Long,
        @Field("events") events: Int,
        @Field("section") section: String,
        @Field("category") category: String,
        @Field("branch_ids") branchId: List<Int>,
        @Field("uuid") uuid: Long
    ): Observable<ResponseBody>

    /**
     * The path is relative, with no leading "/", so it resolves against the base URL path.
     */
    @POST("companies/viewed")
    @FormUrlEncoded
    fun postViewedGifts(
            @Field("featured_id") id: Int
    ): Observable<ResponseBody>

    /**
     * Same endpoint as claimActionAchievement; the two differ only in the model the response body
     * is parsed into.
     */
    @POST("/achievements/claim")
    @FormUrlEncoded
    fun claimAchievement(
            @Field("achievement_id") achievementId: Int
    ): Observable<Wrapper<String>>

    @POST("/achievements/claim")
    @FormUrlEncoded
    fun claimActionAchievement(
            @Field("achievement_id") achievementId: Int
    ): Observable<Wrapper<ClaimResponseJson>>

    @FormUrlEncoded
    @POST("/appuser/free-points-viewed")
    fun freePointsViewed(
            @Field("dummy") dummy: String = ""
    ): Observable<ResponseBody>

    @POST("/users/suggest-school")
    @FormUrlEncoded
    fun postSuggestSchool(
            @Field("school_name") school_name: String
    ): Observable<ResponseBody>

    /**
     * The path is relative; both point totals go as decimal text.
     */
    @POST("appuser/pointsOutOfSync")
    @FormUrlEncoded
    fun postPointsOutOfSync(
            @Field("local") local: Double,
            @Field("server") server: Double
    ): Observable<ResponseBody>

    /**
     * A list element becomes one pair each, with the name URL-encoded: [3, 7] sends
     * branch_ids%5B%5D=3&branch_ids%5B%5D=7.
     */
    @POST("/users/add-bookmark")
    @FormUrlEncoded
    fun postAddBookmarks(
            @Field("branch_ids[]") branch_ids: List<Int>,
            @Field("uuid") uuid: Long
    ): Observable<ResponseBody>

    /**
     * Encodes branch_ids the same way as postAddBookmarks.
     */
    @POST("/users/remove-bookmark")
    @FormUrlEncoded
    fun postRemoveBookmarks(
            @Field("branch_ids[]") branch_ids: List<Int>,
            @Field("uuid") uuid: Long
    ): Observable<ResponseBody>

    @POST("/appuser/postsharecode")
    @FormUrlEncoded
    fun inputPromo(
            @Field("promo_code") promo_code: String,
            @Field("uuid") uuid: Long
    ): Observable<JsonObject>

    /**
     * The coupon id goes into the path, and uuid goes into the form body.
     */
    @POST("/users/expired/{coupon_id}")
    @FormUrlEncoded
    fun expireCoupon(
            @Path("coupon_id") id: Long,
            @Field("uuid") uuid: Long
    ): Observable<ResponseBody>
}
