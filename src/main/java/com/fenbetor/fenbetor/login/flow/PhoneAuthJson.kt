/*
 * Phone-auth reply payload filled by Gson, with pin_expire_at mapped to pinExpireAt.
 */
package com.fenbetor.fenbetor.login.flow

import com.google.gson.annotations.SerializedName

class PhoneAuthJson {
    var status = ""
    @SerializedName("pin_expire_at")
    var pinExpireAt : String? = ""
    var auth : String? = ""
    var error : String? = ""
}
