/*
 * Holds one banner impression and converts it to the Gson-annotated FeaturedImpressionJson.
 */
package com.fenbetor.fenbetor.analytics

data class FeaturedImpression (
    val bannerId: Long,
    val timeStamp: Long
) {
    fun toJson(): FeaturedImpressionJson {
        val obj = FeaturedImpressionJson()

        obj.bannerId = bannerId
        obj.timestamp = timeStamp

        return obj
    }
}
