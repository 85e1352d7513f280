/*
 * Holds a verification result, built from VerificationResponseJson by toModel.
 */
package com.fenbetor.fenbetor.login.server.verify

data class VerificationResponse(var signIn: String?, var signUp: Boolean, var failed: String?)
