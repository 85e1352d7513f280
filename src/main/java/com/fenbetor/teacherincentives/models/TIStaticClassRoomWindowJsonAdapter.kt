/*
 * Converts a classroom window between a four-key JSON object and TIStaticClassRoomWindow. fromJson
 * collects each key into a local nullable and builds the object only after the whole JSON object
 * has been consumed, so a missing key is found at the end and not during the loop. Times and the
 * zone go through adapters taken from the Moshi instance at construction, so their JSON form
 * depends on the LocalTime and ZoneId adapters registered there. toJson writes the same four keys
 * in a fixed order.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * JSON adapter for [TIStaticClassRoomWindow] using codegen format.
 * 
 * Key mappings:
 * - "start" ↔ "startFormatted" (LocalTime)
 * - "end" ↔ "endFormatted" (LocalTime)
 * - "timeZone" ↔ ZoneId
 */
class TIStaticClassRoomWindowJsonAdapter(moshi: Moshi) : JsonAdapter<TIStaticClassRoomWindow>() {

    /**
     * Each name's position here is the selectName result matched in fromJson, so "dow" is 0 and
     * "timeZone" is 3; reordering this list means renumbering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dow", "endFormatted", "startFormatted", "timeZone"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "dow")
    /**
     * One LocalTime adapter serves both endFormatted and startFormatted; the last argument is only
     * the field name Moshi reports in lookup errors.
     */
    private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java, emptySet(), "end")
    private val zoneIdAdapter: JsonAdapter<ZoneId> = moshi.adapter(ZoneId::class.java, emptySet(), "timeZone")

    override fun fromJson(reader: JsonReader): TIStaticClassRoomWindow {
        var dow: Int? = null
        var endTime: LocalTime? = null
        var startTime: LocalTime? = null
        var timeZone: ZoneId? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value must both be skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last occurrence in the
                // object wins.
                0 -> dow = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'dow' was null at ${reader.path}")
                1 -> endTime = localTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'end' was null at ${reader.path}")
                2 -> startTime = localTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'start' was null at ${reader.path}")
                3 -> timeZone = zoneIdAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'timeZone' was null at ${reader.path}")
            }
        }
        reader.endObject()

        // Any of the four keys that never appeared fails here, after endObject, with the reader
        // path of the enclosing object.
        return TIStaticClassRoomWindow(
            dow = dow ?: throw JsonDataException("Required property 'dow' missing at ${reader.path}"),
            end = endTime ?: throw JsonDataException("Required property 'end' missing at ${reader.path}"),
            start = startTime ?: throw JsonDataException("Required property 'start' missing at ${reader.path}"),
            timeZone = timeZone ?: throw JsonDataException("Required property 'timeZone' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TIStaticClassRoomWindow?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, each followed directly by its
        // value from the matching adapter.
        writer.beginObject()
        writer.name("dow")
        intAdapter.toJson(writer, value.dow)
        writer.name("endFormatted")
        localTimeAdapter.toJson(writer, value.end)
        writer.name("startFormatted")
        localTimeAdapter.toJson(writer, value.start)
        writer.name("timeZone")
        zoneIdAdapter.toJson(writer, value.timeZone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TIStaticClassRoomWindow)"
}
