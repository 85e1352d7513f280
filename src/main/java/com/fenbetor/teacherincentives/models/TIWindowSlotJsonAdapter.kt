/*
 * Converts a TIWindowSlot to and from a JSON object with "start" and "end" keys, using one Moshi
 * LocalTime adapter for both values. fromJson reads the keys in any order into nullable locals,
 * skips other keys, and builds the slot only after the object is closed. It throws
 * JsonDataException when either key is missing or null, and toJson rejects a null slot.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalTime

class TIWindowSlotJsonAdapter(moshi: Moshi) : JsonAdapter<TIWindowSlot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val localTimeAdapter: JsonAdapter<LocalTime> =
            moshi.adapter(LocalTime::class.java, emptySet(), "start")

    override fun fromJson(reader: JsonReader): TIWindowSlot {
        var start: LocalTime? = null
        var end: LocalTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options (0 for "start", 1 for "end") or -1 for any
            // other name, so these branches depend on the order given to Options.of; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 ->
                    start = localTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'start' was null at ${reader.path}")
                1 ->
                    end = localTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'end' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next hasNext and selectName calls
                    // would land on it instead of on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TIWindowSlot(
                start = start ?: throw JsonDataException("Required property 'start' missing at ${reader.path}"),
                end = end ?: throw JsonDataException("Required property 'end' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TIWindowSlot?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        localTimeAdapter.toJson(writer, value.start)
        writer.name("end")
        localTimeAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TIWindowSlot)"
}
