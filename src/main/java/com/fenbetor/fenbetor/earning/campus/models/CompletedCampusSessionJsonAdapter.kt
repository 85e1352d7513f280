/*
 * Converts a CompletedCampusSession to and from a JSON object with nine required fields, passing
 * each value to an adapter taken from the Moshi instance. fromJson walks the object's keys and
 * matches each one against the options list by index. It keeps each value in a local variable,
 * skips unknown keys, and builds the session only after every field has been seen. toJson writes
 * all nine fields in a fixed order. Both directions reject null values.
 */
package com.fenbetor.fenbetor.earning.campus.models

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.ZonedDateTime

class CompletedCampusSessionJsonAdapter(moshi: Moshi) : JsonAdapter<CompletedCampusSession>() {
    /**
     * selectName returns the index of the matched name in this list, so the order here must match
     * branches 0 to 8 in fromJson. Reordering these names, or inserting one, without renumbering
     * those branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "start", "end",
        "startLocation", "endLocation", "fenceId", "schoolId", "timePoints", "campusPoints")

    /**
     * Each adapter is fetched once at construction and shared by every field of its type. The
     * ZonedDateTime adapter serves start and end, the GpsPoint adapter serves both locations, the
     * Int adapter serves fenceId and schoolId, and the Double adapter serves timePoints and
     * campusPoints. The third argument names only the first field that uses each adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "start")

    private val gpsPointAdapter: JsonAdapter<GpsPoint> = moshi.adapter(GpsPoint::class.java,
        emptySet(), "startLocation")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "fenceId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "timePoints")

    /**
     * Each local stays null until its key is read. If a key appears twice, it is read twice and
     * the later value wins.
     */
    override fun fromJson(reader: JsonReader): CompletedCampusSession {
        var id: String? = null
        var start: ZonedDateTime? = null
        var end: ZonedDateTime? = null
        var startLocation: GpsPoint? = null
        var endLocation: GpsPoint? = null
        var fenceId: Int? = null
        var schoolId: Int? = null
        var timePoints: Double? = null
        var campusPoints: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, at the path of the bad value. A key
                    // that never appears is caught only after endObject, so the two cases produce
                    // different messages.
                    if (id == null) {
                        throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                    }
                }
                1 -> {
                    start = zonedDateTimeAdapter.fromJson(reader)
                    if (start == null) {
                        throw JsonDataException("Non-null value 'start' was null at ${reader.path}")
                    }
                }
                2 -> {
                    end = zonedDateTimeAdapter.fromJson(reader)
                    if (end == null) {
                        throw JsonDataException("Non-null value 'end' was null at ${reader.path}")
                    }
                }
                3 -> {
                    startLocation = gpsPointAdapter.fromJson(reader)
                    if (startLocation == null) {
                        throw JsonDataException("Non-null value 'startLocation' was null at ${reader.path}")
                    }
                }
                4 -> {
                    endLocation = gpsPointAdapter.fromJson(reader)
                    if (endLocation == null) {
                        throw JsonDataException("Non-null value 'endLocation' was null at ${reader.path}")
                    }
                }
                5 -> {
                    fenceId = intAdapter.fromJson(reader)
                    if (fenceId == null) {
                        throw JsonDataException("Non-null value 'fenceId' was null at ${reader.path}")
                    }
                }
                6 -> {
                    schoolId = intAdapter.fromJson(reader)
                    if (schoolId == null) {
                        throw JsonDataException("Non-null value 'schoolId' was null at ${reader.path}")
                    }
                }
                7 -> {
                    timePoints = doubleAdapter.fromJson(reader)
                    if (timePoints == null) {
                        throw JsonDataException("Non-null value 'timePoints' was null at ${reader.path}")
                    }
                }
                8 -> {
                    campusPoints = doubleAdapter.fromJson(reader)
                    if (campusPoints == null) {
                        throw JsonDataException("Non-null value 'campusPoints' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unmatched key, and this call discards its
                    // value, including any nested content, so extra fields are ignored rather than
                    // failing the parse.
                    reader.skipValue()
                }
            }
        }
        // The presence checks below run in field order, so only the first missing field is
        // reported. For example, a body holding only id and start fails with a message naming
        // 'end'.
        reader.endObject()
        if (id == null) {
            throw JsonDataException("Required property 'id' missing at ${reader.path}")
        }
        if (start == null) {
            throw JsonDataException("Required property 'start' missing at ${reader.path}")
        }
        if (end == null) {
            throw JsonDataException("Required property 'end' missing at ${reader.path}")
        }
        if (startLocation == null) {
            throw JsonDataException("Required property 'startLocation' missing at ${reader.path}")
        }
        if (endLocation == null) {
            throw JsonDataException("Required property 'endLocation' missing at ${reader.path}")
        }
        if (fenceId == null) {
            throw JsonDataException("Required property 'fenceId' missing at ${reader.path}")
        }
        if (schoolId == null) {
            throw JsonDataException("Required property 'schoolId' missing at ${reader.path}")
        }
        if (timePoints == null) {
            throw JsonDataException("Required property 'timePoints' missing at ${reader.path}")
        }
        if (campusPoints == null) {
            throw JsonDataException("Required property 'campusPoints' missing at ${reader.path}")
        }
        // The checks above smart-cast every local to non-null, so the constructor receives no null
        // for any of the nine fields.
        return CompletedCampusSession(
            id = id,
            start = start,
            end = end,
            startLocation = startLocation,
            endLocation = endLocation,
            fenceId = fenceId,
            schoolId = schoolId,
            timePoints = timePoints,
            campusPoints = campusPoints
        )
    }

    override fun toJson(writer: JsonWriter, value: CompletedCampusSession?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine fields are written unconditionally, using the same names as the options list,
        // so fromJson can read this output back without a missing-property error.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("start")
        zonedDateTimeAdapter.toJson(writer, value.start)
        writer.name("end")
        zonedDateTimeAdapter.toJson(writer, value.end)
        writer.name("startLocation")
        gpsPointAdapter.toJson(writer, value.startLocation)
        writer.name("endLocation")
        gpsPointAdapter.toJson(writer, value.endLocation)
        writer.name("fenceId")
        intAdapter.toJson(writer, value.fenceId)
        writer.name("schoolId")
        intAdapter.toJson(writer, value.schoolId)
        writer.name("timePoints")
        doubleAdapter.toJson(writer, value.timePoints)
        writer.name("campusPoints")
        doubleAdapter.toJson(writer, value.campusPoints)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "CompletedCampusSession" + ")"
}
