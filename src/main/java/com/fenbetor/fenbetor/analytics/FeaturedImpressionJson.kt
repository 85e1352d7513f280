/*
 * Mutable Gson form of a featured-banner impression, holding a banner id and a timestamp, plus a
 * serializer that writes the same two keys the @SerializedName annotations name.
 */
package com.fenbetor.fenbetor.analytics

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class FeaturedImpressionJson {
    @SerializedName("banner_id") var bannerId: Long = 0
    @SerializedName("timestamp") var timestamp: Long = 0

    /**
     * Builds the JsonObject by hand, so its key names must stay in step with the annotations
     * above.
     */
    class TypeConverter: JsonSerializer<FeaturedImpressionJson> {
        override fun serialize(params: FeaturedImpressionJson, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val obj = JsonObject()

            obj.addProperty("banner_id", params.bannerId)
            obj.addProperty("timestamp", params.timestamp)

            return obj
        }
    }
}
