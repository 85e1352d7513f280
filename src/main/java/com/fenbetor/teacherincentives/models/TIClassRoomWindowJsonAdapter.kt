/*
 * Converts TIClassRoomWindow to and from JSON, where only timeZone is required. The end and start
 * properties travel under the endFormatted and startFormatted keys. On reading, keys are matched
 * by their index in the name list and unknown keys are skipped. Any of the four optional keys may
 * be absent or null, and the property then stays null. Writing emits all five keys in a fixed
 * order.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

class TIClassRoomWindowJsonAdapter(moshi: Moshi) : JsonAdapter<TIClassRoomWindow>() {
    private val options = JsonReader.Options.of("dow", "endFormatted", "startFormatted",
            "rotation", "timeZone")

    /**
     * Uses the boxed Integer type rather than a primitive int, so a JSON null for dow decodes to
     * null instead of failing.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "dow")

    /**
     * One adapter serves both end and start; the LocalTime, ZoneId and TIWindowRotation adapters
     * are all obtained from the Moshi instance passed in.
     */
    private val nullableLocalTimeAdapter = moshi.adapter<LocalTime?>(LocalTime::class.java,
            emptySet(), "end")

    private val nullableTIWindowRotationAdapter = moshi.adapter<TIWindowRotation?>(
            TIWindowRotation::class.java, emptySet(), "rotation")

    private val zoneIdAdapter = moshi.adapter<ZoneId>(ZoneId::class.java, emptySet(), "timeZone")

    override fun toString(): String = "GeneratedJsonAdapter(TIClassRoomWindow)"

    override fun fromJson(reader: JsonReader): TIClassRoomWindow {
        var dow: Int? = null
        var end: LocalTime? = null
        var start: LocalTime? = null
        var rotation: TIWindowRotation? = null
        var timeZone: ZoneId? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dow = nullableIntAdapter.fromJson(reader)
                1 -> end = nullableLocalTimeAdapter.fromJson(reader)
                2 -> start = nullableLocalTimeAdapter.fromJson(reader)
                3 -> rotation = nullableTIWindowRotationAdapter.fromJson(reader)
                // timeZone is the only key whose explicit null throws here; if the key is absent,
                // the error is thrown at construction below.
                4 -> timeZone = zoneIdAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'timeZone' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TIClassRoomWindow(
                dow = dow,
                end = end,
                start = start,
                rotation = rotation,
                timeZone = timeZone ?: throw JsonDataException(
                        "Required property 'timeZone' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TIClassRoomWindow?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dow")
        // Null optional fields are still passed to the writer after their name; whether a null
        // entry appears in the output depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.dow)
        writer.name("endFormatted")
        nullableLocalTimeAdapter.toJson(writer, value.end)
        writer.name("startFormatted")
        nullableLocalTimeAdapter.toJson(writer, value.start)
        writer.name("rotation")
        nullableTIWindowRotationAdapter.toJson(writer, value.rotation)
        writer.name("timeZone")
        zoneIdAdapter.toJson(writer, value.timeZone)
        writer.endObject()
    }
}
