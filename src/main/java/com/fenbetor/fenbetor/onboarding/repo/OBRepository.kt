/*
 * Onboarding operations for sign-up, phone verification and the onboarding-finished flag, with the
 * sign-up and verify results delivered as flows.
 */
package com.fenbetor.fenbetor.onboarding.repo

import kotlinx.coroutines.flow.Flow

interface OBRepository {
    fun signUp(email:String, name:String, number:String, pin:String, channel:String?, campaign:String?, invitingUserId:String?): Flow<String>
    val hasFinishedOnBoarding: Boolean
    fun finishedOnBoarding()
    fun startOnBoarding()
    fun verify(number: String, pin:String): Flow<String>
    fun postMobile(number: String)
}
