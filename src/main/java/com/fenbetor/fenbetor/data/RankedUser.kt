/*
 * A User subtype that adds a rank string, with a Gson adapter for it. The adapter lets
 * User.TypeAdapter handle the common fields and then reads or writes rank on top of the parent's
 * JSON object.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class RankedUser: User() {

    @SerializedName("rank")
    var rank: String = ""

    class TypeAdapter : User.TypeAdapter() {

        override fun createEmpty(): User {
            // Gives the parent adapter a RankedUser to fill in.
            return RankedUser()
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): User? {
            if (json == null || context == null) return null

            val jsonObject = json.asJsonObject

            // The cast throws if the parent returns anything other than a RankedUser.
            return (super.deserialize(json, typeOfT, context) as RankedUser).apply {
                // When rank is missing, the default empty string is kept.
                if (jsonObject.has("rank")) {
                    rank = jsonObject.get("rank").asString
                }
            }
        }

        override fun serialize(src: User?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            // A source that is not a RankedUser returns null.
            if (src == null || src !is RankedUser || context == null) return null

            val user = super.serialize(src, typeOfSrc, context) as JsonObject

            user.addProperty("rank", src.rank)

            return user
        }

    }

}
