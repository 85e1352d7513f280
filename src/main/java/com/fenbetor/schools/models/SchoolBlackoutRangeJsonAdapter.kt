/*
 * Reads and writes a SchoolBlackoutRange as a JSON object with the keys start and end. Both values
 * go through a single LocalDateTime adapter that Moshi supplies. fromJson loops over the keys in
 * any order and skips unknown ones. It needs both keys to be present and non-null. It does not
 * compare start with end. toJson writes start first, then end.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDateTime

class SchoolBlackoutRangeJsonAdapter(moshi: Moshi) : JsonAdapter<SchoolBlackoutRange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")
    /**
     * Moshi has no built-in LocalDateTime adapter, so the Moshi passed in must already be able to
     * supply one; otherwise this lookup fails when the adapter is built.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "start")

    override fun toString(): String = "GeneratedJsonAdapter(SchoolBlackoutRange)"

    override fun fromJson(reader: JsonReader): SchoolBlackoutRange {
        var start: LocalDateTime? = null
        var end: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The string format of each date-time depends entirely on the LocalDateTime
                // adapter; a null value throws here.
                0 -> start =
                    localDateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'start' was null at " + reader.path
                    )
                1 -> end =
                    localDateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'end' was null at " + reader.path
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An end earlier than start is accepted as it is, and a missing key throws with this
        // object's path.
        return SchoolBlackoutRange(
            start = start ?: throw JsonDataException("Required property 'start' missing at " + reader.path),
            end = end ?: throw JsonDataException("Required property 'end' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: SchoolBlackoutRange?) {
        if (value === null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        localDateTimeAdapter.toJson(writer, value.start)
        writer.name("end")
        localDateTimeAdapter.toJson(writer, value.end)
        writer.endObject()
    }
}
