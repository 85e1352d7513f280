/*
 * Runs the phone-number onboarding flow on top of PhoneLoginRoutes: sending the number, checking a
 * PIN, signing up, and tracking whether onboarding is still under way. verify and signUp turn each
 * server response into a Flow of one string. As they do so, they save any returned token in the
 * token repository and throw LoginError for failure responses. The onboarding flag is kept in
 * SharedPreferences under a single key. startOnBoarding sets it, finishedOnBoarding clears it, and
 * hasFinishedOnBoarding reads it together with the logged-in user's default school.
 */
package com.fenbetor.fenbetor.onboarding.repo.impl

import android.content.SharedPreferences
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.login.errors.LoginError
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.login.server.PhoneLoginRoutes
import com.fenbetor.fenbetor.login.server.verify.SignUpFails
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.flow.asFlow

class PPOBRepository @Inject constructor(
    private val phoneLoginRoutes: PhoneLoginRoutes,
    private val tokenRepository: TokenRepositoryInterface,
    private val sharedPreferences: SharedPreferences,
    private val userRepository: UserRepositoryInterface
) : OBRepository {

    override fun postMobile(number: String) {
        // The request is launched in GlobalScope and its result is never read, so postMobile
        // returns at once and passes no response or error back to the caller.
        GlobalScope.launch { phoneLoginRoutes.postMobile(number).background().publish().connect() }
    }
    /**
     * Nothing is sent until the Flow is collected; a thrown LoginError ends the Flow with that
     * error.
     */
    override fun verify(number: String, pin: String): Flow<String> = phoneLoginRoutes.verify(number, pin)
        .background()
        .asFlow()
        .map {
            val auth = it.data?.auth
            val status = it.data?.status
            // Branches are tried from top to bottom: a non-empty auth wins whatever the status
            // says, and status is checked only when auth is null or empty.
            when (true) {
                !auth.isNullOrEmpty() -> {
                    // The token is saved before it is emitted, so a collector that receives it can
                    // already read it from the token repository.
                    tokenRepository.setToken(auth)
                    auth // Token success
                }
                else -> when (status) {
                    SignUpFails.Incorrect.response -> {
                        log.e("Error: $status found while attempting to gather token")
                        throw LoginError(0, SignUpFails.Incorrect.message) // There was an error check errors
                    }
                    SignUpFails.Expired.response -> {
                        log.e("Error: $status found while attempting to gather token")
                        throw LoginError(0, SignUpFails.Expired.message) // There was an error check errors
                    }
                    // This emits the literal "sign-in" rather than a token and saves nothing, so
                    // collectors must tell it apart from a token by its value.
                    SignUpFails.NotLinked.response -> {
                        "sign-in" // Sign in success
                    }
                    SignUpFails.Linked.response -> {
                        log.e("Error: $status found while attempting to gather token")
                        throw LoginError(0, SignUpFails.Linked.message) // There was an error check errors
                    }
                    SignUpFails.Internal.response -> {
                        log.e("Error: $status found while attempting to gather token")
                        throw LoginError(0, SignUpFails.Internal.message) // There was an error check errors
                    }
                    else -> {
                        log.e("Error: $status found while attempting to gather token")
                        // Any status that matches none of the listed responses ends here, and the
                        // error text also carries the response's success field.
                        throw LoginError(0, "Unknown response $status ${it.success}") // There was an error check errors
                    }
                }
            }
        }

    override fun signUp(email: String, name: String, number: String, pin: String, channel: String?, campaign: String?, invitingUserId: String?): Flow<String> = phoneLoginRoutes.signUp(
        name,
        email,
        number,
        pin,
        channel,
        campaign,
        invitingUserId
    ).background().asFlow().map {
        val token = it.token
        val message = it.message
        val code = it.facebook
        log.v(it.toString())
        // The order matters: a non-empty token comes first, then the facebook code, then message.
        when (true) {
            !token.isNullOrEmpty() -> {
                tokenRepository.setToken(token)
                token
            }
            code != null -> {
                log.e("Error: $it found while attempting to gather token")
                when (true) {
                    // For example, facebook = 0 gives LoginError(0, LinkedEmail text), while
                    // facebook = 2 gives LoginError(1, LinkedFacebook text).
                    code == 0 -> throw LoginError(0, SignUpFails.LinkedEmail.message)
                    else -> throw LoginError(1, SignUpFails.LinkedFacebook.message)
                }
            }
            // This is reached only when there is no token and facebook is null; message is
            // compared with each response in turn, and a message that matches none gets Taken's
            // text.
            message == SignUpFails.Incorrect.response -> throw LoginError(0, SignUpFails.Incorrect.message)
            message == SignUpFails.Taken.response -> throw LoginError(0, SignUpFails.Taken.message)
            message == SignUpFails.NotLinked.response -> throw LoginError(0, SignUpFails.NotLinked.message)
            message == SignUpFails.Linked.response -> throw LoginError(0, SignUpFails.Linked.message)
            message == SignUpFails.Internal.response -> throw LoginError(0, SignUpFails.Internal.message)
            else -> throw LoginError(0, SignUpFails.Taken.message)
        }
    }

    /**
     * A missing key reads as false, so a user who never started onboarding counts as finished as
     * soon as they have a default school.
     */
    override val hasFinishedOnBoarding: Boolean
        get() = !sharedPreferences.getBoolean(Keys.isOnBoarding, false) && userRepository.loggedIn.defaultSchool != null

    /**
     * apply() updates the in-memory preferences at once, so hasFinishedOnBoarding sees the new
     * flag immediately.
     */
    override fun startOnBoarding() { sharedPreferences.edit().putBoolean(Keys.isOnBoarding, true).apply() }

    override fun finishedOnBoarding() { sharedPreferences.edit().putBoolean(Keys.isOnBoarding, false).apply() }

    private object Keys {
        val isOnBoarding = "fenbetor.ob.repository.isOnBoarding"
    }
}
