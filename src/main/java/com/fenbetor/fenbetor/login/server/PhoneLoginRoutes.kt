/*
 * Declares the Retrofit endpoints for phone login, each a form-encoded POST whose @Field names set
 * the parameter names sent to the server. HttpPhoneLoginServerService uses postMobile, verify and
 * signUp; the two legacy logins return Observable rather than Flowable.
 */
package com.fenbetor.fenbetor.login.server

import com.fenbetor.fenbetor.login.LoginAuthResponseJson
import com.fenbetor.fenbetor.login.LoginResponseJson
import com.fenbetor.fenbetor.login.flow.PhoneAuthResponse

import io.reactivex.Flowable
import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PhoneLoginRoutes {
    @POST("/user/phone/auth")
    @FormUrlEncoded
    fun postMobile(@Field("phone_auth") phone_auth : String): Flowable<PhoneAuthResponse>

    /**
     * Returns the same PhoneAuthResponse type as postMobile; its data.status and data.auth drive
     * HttpPhoneLoginServerService.verify.
     */
    @POST("/user/phone/login")
    @FormUrlEncoded
    fun verify(@Field("phone_auth")phone_auth: String, @Field("pin") pin: String): Flowable<PhoneAuthResponse>

    @FormUrlEncoded
    @POST("/user/signUp")
    fun signUp(@Field("name")name : String, @Field("email")email : String,@Field("phone_auth")phone_auth: String,
               @Field("pin") pin: String, @Field("channel")channel: String?,
               @Field("campaign")campaign: String?, @Field("inviting_user_id") invitingUserId : String?): Flowable<LoginAuthResponseJson>

    @POST("/user/login/facebook")
    @FormUrlEncoded
    fun legacyLoginFacebook(@Field("access_token")accessToken: String, @Field("phone")phone : String, @Field("pin")pin : String): Observable<LoginResponseJson>

    @POST("/user/login/pocket-points")
    @FormUrlEncoded
    fun legacyLoginFenbeTor(@Field("email")email : String, @Field("password") password : String, @Field("phone" )phone : String, @Field("pin")pin: String,@Field("channel" ) channel : String?, @Field("campaign") campaign: String?): Observable<LoginResponseJson>
}
