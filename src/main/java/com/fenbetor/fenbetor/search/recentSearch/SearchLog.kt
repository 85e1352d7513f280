/*
 * An immutable record of one search and its result counts, which can be serialised to a Gson
 * JsonObject.
 */
package com.fenbetor.fenbetor.search.recentSearch

import com.google.gson.JsonObject

data class SearchLog(
    val timestamp: Long,
    val query: String,
    val companyCount: Int,
    val couponCount: Int
){

    /**
     * The JSON keys differ from the property names: companyCount becomes companies and couponCount
     * becomes coupons.
     */
    fun toJson(): JsonObject{
        return JsonObject().also {
            it.addProperty("timestamp", timestamp)
            it.addProperty("query", query)
            it.addProperty("companies", companyCount)
            it.addProperty("coupons", couponCount)
        }
    }

}
