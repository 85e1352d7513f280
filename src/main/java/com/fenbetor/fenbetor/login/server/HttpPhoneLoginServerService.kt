/*
 * Turns phone-login HTTP responses into either a stored auth token or a LoginError. verify and
 * signUp call the matching PhoneLoginRoutes endpoint, apply background(), then map the single
 * response. A non-empty token is saved through applicationComponent's tokenRepository and emitted,
 * while known failure strings are matched against SignUpFails and thrown with that entry's
 * user-facing text. postMobile returns its route's stream unmapped.
 */
package com.fenbetor.fenbetor.login.server

import android.util.Log

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.login.errors.LoginError
import com.fenbetor.fenbetor.login.flow.PhoneAuthResponse
import com.fenbetor.fenbetor.login.server.verify.SignUpFails

import io.reactivex.Flowable

import javax.inject.Inject

class HttpPhoneLoginServerService
    @Inject constructor(private val phoneLoginRoutes: PhoneLoginRoutes) : PhoneLoginServerService, ApplicationComponentInjected {

    // Emits the token, or the literal "sign-in" when the status is no_linked_account, so callers
    // must tell these two strings apart; every other outcome throws inside map, which RxJava
    // delivers as onError.
    override fun verify(phoneAuth : String, pin : String) : Flowable<String>{
        return phoneLoginRoutes.verify(phoneAuth,pin).background().map { resp ->
            val status = resp.data?.status
            val newToken = resp.data?.auth
            // The token is checked first, so a non-empty auth wins over any status; a null data
            // object leaves both values null and ends in the unknown-response branch.
            if(!newToken.isNullOrEmpty()) {
                applicationComponent.tokenRepository.setToken(newToken)
                newToken
            } else  if(status== SignUpFails.Incorrect.response){
                Log.e(mLogTag, "Error: $status found while attempting to gather token" )
                throw (LoginError(message = SignUpFails.Incorrect.message))
            }  else  if(status== SignUpFails.Expired.response){
                // Example: an empty auth with status "pin_expired" fails with "Sorry, this code
                // has expired".
                Log.e(mLogTag, "Error: $status found while attempting to gather token" )
                throw (LoginError(message = SignUpFails.Expired.message))
            } else  if(status== SignUpFails.NotLinked.response){
                "sign-in"
            } else  if(status== SignUpFails.Linked.response){
                Log.e(mLogTag, "Error: $status found while attempting to gather token" )
                throw (LoginError(message = SignUpFails.Linked.message))
            }else  if(status== SignUpFails.Internal.response){
                Log.e(mLogTag, "Error: $status found while attempting to gather token" )
                throw (LoginError(message = SignUpFails.Internal.message))
            } else {
                // Any unlisted status, null included, ends here, with resp.success added to the
                // message.
                Log.e(mLogTag, "Error: $status found while attempting to gather token" )
                throw (LoginError(message = "Unknown response $status ${resp.success}"))
            }
        }
    }

    override fun signUp(  email: String, name : String, phoneAuth : String, pin : String, channel : String?,
                          campaign: String?,  invitingUserId: String?
                          ): Flowable<String>{

        // The route takes name before email, the reverse of this method's parameters, so the
        // arguments are swapped here to match.
        return phoneLoginRoutes.signUp(name ,email, phoneAuth, pin, channel,campaign,invitingUserId).background().map { resp ->
                val newToken = resp.token
                val message = resp.message
                val facebook = resp.facebook
                // The response carries the auth token, so only the non-secret fields are logged
                Log.v(mLogTag, "message=$message facebook=$facebook")
                // The order is token, then the facebook flag, then message, so a response carrying
                // any facebook value never reaches the message checks.
                if (!newToken.isNullOrEmpty()) {
                    applicationComponent.tokenRepository.setToken(newToken)
                    resp.token
                } else if (facebook != null) {
                    Log.e(this@HttpPhoneLoginServerService.mLogTag, "Error: $resp found while attempting to gather token")
                    // Example: no token and facebook = 0 gives the LinkedEmail text; any other
                    // non-null value, such as 1, gives LinkedFacebook with errorCode 1.
                    if (facebook == 0) {
                        throw(LoginError(message = SignUpFails.LinkedEmail.message))
                    } else {
                        // errorCode = 1 only accompanies the Facebook-linked case.
                        throw(LoginError(message = SignUpFails.LinkedFacebook.message, errorCode = 1))
                    }
                } else if (message == SignUpFails.Incorrect.response) {
                    throw(LoginError(message = SignUpFails.Incorrect.message))
                } else if (message == SignUpFails.Taken.response) {
                    throw(LoginError(message = SignUpFails.Taken.message))
                } else if (message == SignUpFails.NotLinked.response) {
                    throw(LoginError(message = SignUpFails.NotLinked.message))
                } else if (message == SignUpFails.Linked.response) {
                    throw(LoginError(message = SignUpFails.Linked.message))
                } else if (message == SignUpFails.Internal.response) {
                    throw(LoginError(message = SignUpFails.Internal.message))
                } else {
                    // An unrecognised message, null included, is reported with the Taken text.
                    throw(LoginError(message = SignUpFails.Taken.message))

                }
            }
    }

    override fun postMobile(number : String) : Flowable<PhoneAuthResponse>{
        return phoneLoginRoutes.postMobile(number).background()
    }

    // This is declared after the methods but read only inside map lambdas, which run after
    // construction, so it is already set when used.
    private val mLogTag = "HttpPhoneLoginService"
}
