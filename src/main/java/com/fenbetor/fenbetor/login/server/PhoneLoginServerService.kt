/*
 * Defines the phone-login contract: send a number, check it with a pin, or sign up; verify and
 * signUp emit a string, and postMobile emits the raw response.
 */
package com.fenbetor.fenbetor.login.server

import com.fenbetor.fenbetor.login.flow.PhoneAuthResponse

import io.reactivex.Flowable

interface PhoneLoginServerService {
    fun verify(phoneAuth : String, pin : String) : Flowable<String>
    fun signUp(  email: String, name : String, phoneAuth : String, pin : String, channel : String?,  campaign: String?,  invitingUserId: String?): Flowable<String>
    fun postMobile(number : String) : Flowable<PhoneAuthResponse>
}
