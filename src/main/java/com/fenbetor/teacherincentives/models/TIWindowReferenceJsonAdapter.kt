/*
 * Converts a window reference between a two-key JSON object and TIWindowReference. fromJson fills
 * local nullables while walking the object and builds the result only after the object ends, so
 * one missing key fails the whole read. The date's JSON form is whatever the LocalDate adapter
 * supplied by Moshi reads and writes.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDate

class TIWindowReferenceJsonAdapter(moshi: Moshi) : JsonAdapter<TIWindowReference>() {

    /**
     * selectName returns a name's index in this list, so "date" is 0 and "slot" is 1; the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date", "slot"
    )

    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java, emptySet(), "date")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "slot")

    override fun fromJson(reader: JsonReader): TIWindowReference {
        var date: LocalDate? = null
        var slot: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is not consumed by selectName, so the name and its value
                    // are skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> date = localDateAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'date' was null at ${reader.path}")
                // If "slot" appears twice, the second value replaces the first.
                1 -> slot = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'slot' was null at ${reader.path}")
            }
        }
        reader.endObject()

        // For input such as a date with no "slot" key, this throws JsonDataException instead of
        // returning a partial reference.
        return TIWindowReference(
            date = date ?: throw JsonDataException("Required property 'date' missing at ${reader.path}"),
            slot = slot ?: throw JsonDataException("Required property 'slot' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TIWindowReference?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        localDateAdapter.toJson(writer, value.date)
        writer.name("slot")
        intAdapter.toJson(writer, value.slot)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TIWindowReference)"
}
