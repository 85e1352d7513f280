/*
 * Gson adapter that turns a JSON number into an Instant at that many epoch seconds and writes an
 * Instant back as its whole epoch-second count.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.fenbetor.fenbetor.system.JsonParser
import java.lang.reflect.Type
import org.threeten.bp.Instant

/**
 * Converts [Instant] objects to and from JSON as epoch seconds.
 */
class InstantTypeAdapter : JsonParser<Instant> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?,
                             context: JsonDeserializationContext?): Instant? {
        // Returns null when either the element or the context is missing, even though the context
        // is not otherwise used.
        return if (json != null && context != null) {
            Instant.ofEpochSecond(json.asLong)
        } else {
            null
        }
    }

    override fun serialize(src: Instant?, typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        return if (src != null && context != null) {
            // Only whole seconds are written: an Instant 1.9 s past epoch serializes as 1, so the
            // fraction is dropped on a round trip.
            JsonPrimitive(src.epochSecond)
        } else {
            null
        }
    }
}
