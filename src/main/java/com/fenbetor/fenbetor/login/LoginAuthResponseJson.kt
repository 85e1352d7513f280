/*
 * Mutable JSON holder for an auth response, in which every field may be absent.
 */
package com.fenbetor.fenbetor.login

class LoginAuthResponseJson() {
    var facebook: Int? = null
    var error: Int? = null
    var message: String? = null
    var token: String? = null
}
