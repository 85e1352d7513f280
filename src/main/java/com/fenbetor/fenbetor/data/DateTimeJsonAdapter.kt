/*
 * Gson adapter that converts LocalDateTime to and from strings in a fixed year-month-day
 * hour:minute:second pattern, with no zone or fraction; a value that fails to parse or format
 * becomes null instead of an exception.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.fenbetor.fenbetor.system.JsonParser
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.lang.reflect.Type

class DateTimeJsonAdapter: JsonParser<LocalDateTime> {
    private val mFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocalDateTime? {
        if (json == null) return null
        // asString is called outside the try, so a non-primitive element such as an object still
        // throws.
        val asString = json.asString
        return try {
            LocalDateTime.parse(asString, mFormatter)
        } catch (e: Throwable) {
            null
        }
    }

    override fun serialize(src: LocalDateTime?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return if (src == null) null else
            try {
                JsonPrimitive(src.format(mFormatter))
            } catch (e: Throwable) {
                null
            }
    }
}
