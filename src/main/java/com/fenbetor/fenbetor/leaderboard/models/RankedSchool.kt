/*
 * Holds one school's leaderboard entry and converts it to and from Gson JSON objects. The nested
 * adapter's deserialize reads id, name, total_seconds_off_phone and time_string into a new
 * instance whose rank starts empty. Serialize writes those four fields plus rank back out. A
 * parsed instance therefore has a rank only once one is assigned to the var property.
 */
package com.fenbetor.fenbetor.leaderboard.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.fenbetor.fenbetor.system.JsonParser

import java.lang.reflect.Type

data class RankedSchool(val id: Int,
                        val name: String,
                        val secondsOffPhone: String,
                        val timeString:String,
                        var rank: String) {
    class TypeAdapter :JsonParser<RankedSchool?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RankedSchool? {
            // A null element or context gives null instead of an instance; context is not
            // otherwise used.
            if (json != null && context != null) {
                json.asJsonObject.apply {
                    return RankedSchool(
                            this["id"].asInt,
                            this["name"].asString,
                            this["total_seconds_off_phone"].asString,
                            this["time_string"].asString,

                            "")
                }
            }
            return null
        }

        override fun serialize(src: RankedSchool?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            // A null source or context gives null; otherwise each field is added directly as a
            // property.
            if (src != null && context != null) {
                val json = JsonObject()
                json.addProperty("id", src.id)
                json.addProperty("name", src.name)
                json.addProperty("total_seconds_off_phone", src.secondsOffPhone)
                json.addProperty("time_string", src.timeString)
                json.addProperty("rank", src.rank)
                return json
            }
            return null
        }

    }
}
