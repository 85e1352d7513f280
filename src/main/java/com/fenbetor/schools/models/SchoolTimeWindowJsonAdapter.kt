/*
 * Converts a SchoolTimeWindow to and from JSON, mapping the keys dow, start_formatted and
 * end_formatted to the properties dow, start and end. Reading sends the integer to Moshi's
 * primitive int adapter and both times to a single LocalTime adapter. Unknown keys are skipped,
 * and a missing or null field throws JsonDataException. Writing emits the three keys in that same
 * fixed order.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalTime

class SchoolTimeWindowJsonAdapter(moshi: Moshi) : JsonAdapter<SchoolTimeWindow>() {
    /**
     * selectName returns 0, 1 or 2 by position here, matching the when branches below, or -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dow", "start_formatted", "end_formatted")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "dow")

    /**
     * This one adapter, taken from the Moshi instance, decodes and encodes both start and end.
     */
    private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java, emptySet(), "start")

    override fun fromJson(reader: JsonReader): com.fenbetor.schools.models.SchoolTimeWindow {
        var dow: Int? = null
        var start: LocalTime? = null
        var end: LocalTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dow = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'dow' was null at ${reader.path}")
                // The error text names the property (start), not the JSON key (start_formatted).
                1 -> start = localTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'start' was null at ${reader.path}")
                2 -> end = localTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'end' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input, e.g. an object with dow and start_formatted but no
        // end_formatted, leaves its variable null and fails here.
        return SchoolTimeWindow(
                dow = dow ?: throw JsonDataException("Required property 'dow' missing at ${reader.path}"),
                start = start ?: throw JsonDataException("Required property 'start' missing at ${reader.path}"),
                end = end ?: throw JsonDataException("Required property 'end' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: com.fenbetor.schools.models.SchoolTimeWindow?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dow")
        intAdapter.toJson(writer, value.dow)
        // Times are written back under the _formatted keys, so the output can be read again by
        // fromJson.
        writer.name("start_formatted")
        localTimeAdapter.toJson(writer, value.start)
        writer.name("end_formatted")
        localTimeAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {append("GeneratedJsonAdapter(").append("SchoolTimeWindow").append(')') }
}
