/*
 * Converts CampusSession to and from a JSON object through Moshi, handing each field to a child
 * adapter that is looked up once in the constructor. Reading walks the object's names, matches
 * each one against a fixed option table by index, and stores the values in nullable locals. The
 * session is built only after the object closes, so the order of fields in the input does not
 * matter. Writing emits the five fields in a fixed order. A JSON null or an absent field raises
 * JsonDataException, with the reader path in the message.
 */
package com.fenbetor.fenbetor.earning.campus.models

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.ZonedDateTime

class CampusSessionJsonAdapter(moshi: Moshi) : JsonAdapter<CampusSession>() {
    /**
     * Each name's position here is its branch number in the when inside fromJson, so reordering
     * this list means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "start",
        "startLocation",
        "fenceId",
        "schoolId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "start")

    private val gpsPointAdapter: JsonAdapter<GpsPoint> = moshi.adapter(GpsPoint::class.java,
        emptySet(), "startLocation")

    /**
     * This adapter is looked up with the primitive int class and is shared by fenceId and
     * schoolId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "fenceId")

    override fun fromJson(reader: JsonReader): CampusSession {
        var id: String? = null
        var start: ZonedDateTime? = null
        var startLocation: GpsPoint? = null
        var fenceId: Int? = null
        var schoolId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options. A repeated known name overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> start = zonedDateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'start' was null at ${reader.path}")
                2 -> startLocation = gpsPointAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'startLocation' was null at ${reader.path}")
                3 -> fenceId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'fenceId' was null at ${reader.path}")
                4 -> schoolId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'schoolId' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field never read leaves its local null, which fails here instead of producing a
        // partial session.
        return CampusSession(
                id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                start ?: throw JsonDataException("Required property 'start' missing at ${reader.path}"),
                startLocation ?: throw JsonDataException("Required property 'startLocation' missing at ${reader.path}"),
                fenceId ?: throw JsonDataException("Required property 'fenceId' missing at ${reader.path}"),
                schoolId ?: throw JsonDataException("Required property 'schoolId' missing at ${reader.path}")
        )
    }

    /**
     * A null value is rejected, so callers that need to write a JSON null must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CampusSession?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("start")
        zonedDateTimeAdapter.toJson(writer, value.start)
        writer.name("startLocation")
        gpsPointAdapter.toJson(writer, value.startLocation)
        writer.name("fenceId")
        intAdapter.toJson(writer, value.fenceId)
        writer.name("schoolId")
        intAdapter.toJson(writer, value.schoolId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CampusSession)"
}
