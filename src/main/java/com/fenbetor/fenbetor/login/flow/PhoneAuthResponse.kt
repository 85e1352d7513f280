/*
 * Phone-auth reply wrapper: a success flag plus an optional PhoneAuthJson payload.
 */
package com.fenbetor.fenbetor.login.flow

class PhoneAuthResponse {
    var success: Boolean = false
    var data : PhoneAuthJson? = null
}
