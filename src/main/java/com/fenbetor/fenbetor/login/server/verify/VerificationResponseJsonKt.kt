/*
 * Converts VerificationResponseJson into VerificationResponse, passing signIn, signUp and failed
 * positionally in constructor order.
 */
@file:JvmName("VerificationResponseJsonKt")

package com.fenbetor.fenbetor.login.server.verify

internal fun VerificationResponseJson.toModel() = VerificationResponse(signIn, signUp, failed )
