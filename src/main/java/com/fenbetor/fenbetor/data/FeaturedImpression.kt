/*
 * Gson-mapped record pairing a banner id with a timestamp.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.annotations.SerializedName

class FeaturedImpression (
    @SerializedName("banner_id") var id: Long,
    @SerializedName("timestamp") var timestamp: Long) {
}
