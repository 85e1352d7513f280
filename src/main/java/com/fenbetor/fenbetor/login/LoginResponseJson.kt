/*
 * Mutable JSON holder for a login response with an optional error and token.
 */
package com.fenbetor.fenbetor.login

class LoginResponseJson() {
    var error: Int? = null
    var token: String? = null
}
