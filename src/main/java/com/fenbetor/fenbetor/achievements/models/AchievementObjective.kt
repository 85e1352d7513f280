package com.fenbetor.fenbetor.achievements.models

import com.fenbetor.fenbetor.system.JsonParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * One objective of an achievement, read from the "objectives" list; Achievement's progress is the
 * mean of these.
 */
class AchievementObjective {
    /**
     * Stays 0 when the JSON has no "progress" field.
     */
    var progress: Float = 0f

    class TypeAdapter : JsonParser<AchievementObjective> {
        override fun serialize(src: AchievementObjective?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            if (src == null) return null
            return JsonObject().apply { addProperty("progress", src.progress) }
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AchievementObjective? {
            // A Kotlin null gives null; an element that is not an object makes asJsonObject throw.
            val jsonObject = json?.asJsonObject ?: return null
            return AchievementObjective().apply {
                // asFloat also reads numeric strings: "0.5" gives 0.5.
                if (jsonObject.has("progress")) progress = jsonObject["progress"].asFloat
            }
        }
    }
}
