/*
 * Moshi adapter that reads and writes a TISession as a JSON object with the keys id, sessionId,
 * type and incentivesProgress. The adapter for each field's value is looked up from the Moshi
 * instance once, at construction, and both String fields share one adapter. fromJson accepts the
 * keys in any order and throws JsonDataException if a known key holds null or if any of the four
 * keys is absent. toJson writes all four keys in a fixed order.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TISessionJsonAdapter(moshi: Moshi) : JsonAdapter<TISession>() {
    /**
     * The index of each name in this list is the number matched in fromJson's when, so the two
     * must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "sessionId", "type", "incentivesProgress")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val sessionTypeAdapter: JsonAdapter<SessionType> =
        moshi.adapter(SessionType::class.java, emptySet(), "type")
    private val listOfTIIncentiveProgressAdapter: JsonAdapter<List<TIIncentiveProgress>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, TIIncentiveProgress::class.java
            ), emptySet(), "incentivesProgress"
        )

    override fun toString(): String = "GeneratedJsonAdapter(TISession)"

    override fun fromJson(reader: JsonReader): TISession {

        // Each field stays null until its key is read, so null later means the key was absent;
        // that is checked only after the whole object is consumed.
        var id: String? = null
        var sessionId: String? = null
        var type: SessionType? = null
        var incentivesProgress: List<TIIncentiveProgress>? = null

        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> sessionId = nullableStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'sessionId' was null at ${reader.path}")
                2 -> type = sessionTypeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                3 -> incentivesProgress = listOfTIIncentiveProgressAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'incentivesProgress' was null at ${reader.path}")
                -1 -> {
                    // Unknown property: skip it
                    reader.skipName()
                    // The name is skipped first because selectName does not consume an unmatched
                    // name; the value is then skipped whole, even a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TISession(
            id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            sessionId ?: throw JsonDataException("Required property 'sessionId' missing at ${reader.path}"),
            type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
            incentivesProgress
                ?: throw JsonDataException("Required property 'incentivesProgress' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TISession?) {
        // A null TISession is refused; the message points to nullSafe(), which wraps this adapter
        // so that null is written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value.sessionId)
        writer.name("type")
        sessionTypeAdapter.toJson(writer, value.type)
        writer.name("incentivesProgress")
        listOfTIIncentiveProgressAdapter.toJson(writer, value.incentivesProgress)
        writer.endObject()
    }
}
