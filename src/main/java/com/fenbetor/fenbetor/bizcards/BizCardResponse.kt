/*
 * Top-level Gson wrapper holding a success flag and the card list, which stays empty when "data"
 * is absent.
 */
package com.fenbetor.fenbetor.bizcards

import com.google.gson.annotations.SerializedName

class BizCardResponse {

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: List<BizCardJson> = emptyList()
}
