/*
 * Mutable holder for verification JSON; its fields start as false and empty strings until set.
 */
package com.fenbetor.fenbetor.login.server.verify

class VerificationResponseJson {
    var signUp: Boolean = false
    var signIn : String? = ""
    var failed : String? = ""
}
