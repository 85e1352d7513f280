/*
 * Login failure thrown as an exception, with a numeric code defaulting to zero.
 */
package com.fenbetor.fenbetor.login.errors

data class LoginError(
        val errorCode: Int = 0,
        override val message: String
) : Exception()
