/*
 * Converts CompletedAutoEarningSession to and from a flat JSON object with nine required keys. A
 * Moshi instance supplies one delegate adapter per field type, and those delegates do all
 * value-level parsing and formatting. fromJson reads keys in any order into nullable locals and
 * skips unknown keys. It rejects an explicit null at once and a missing key only after the object
 * closes. toJson writes all nine keys in a fixed order. Moshi pairs this adapter with the
 * @JsonClass-annotated model.
 */
package com.fenbetor.fenbetor.earning.auto.models

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.ZonedDateTime

class CompletedAutoEarningSessionJsonAdapter(moshi: Moshi) : JsonAdapter<CompletedAutoEarningSession>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the numbered
     * branches in fromJson. Reordering or inserting a name without renumbering those branches
     * would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "start",
        "end",
        "startLocation",
        "endLocation",
        "fenceId",
        "schoolId",
        "points",
        "appOpen"
    )
    /**
     * Delegates are resolved once, when the adapter is built, and reused on every call. No
     * qualifier annotations are passed. The name argument only labels lookup errors, so one
     * adapter serves several fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val zonedDateTimeAdapter:
            JsonAdapter<ZonedDateTime> = moshi.adapter<ZonedDateTime>(ZonedDateTime::class.java, emptySet(), "start")
    /**
     * Shared by startLocation and endLocation, just as intAdapter serves both fenceId and
     * schoolId.
     */
    private val gpsPointAdapter: JsonAdapter<GpsPoint> = moshi.adapter<GpsPoint>(GpsPoint::class.java, emptySet(), "startLocation")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "fenceId")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "points")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "appOpen")

    /**
     * A key repeated in the input overwrites the earlier value, because each branch simply
     * reassigns its local.
     */
    override fun fromJson(reader: JsonReader): CompletedAutoEarningSession {
        var id: String? = null
        var start: ZonedDateTime? = null
        var end: ZonedDateTime? = null
        var startLocation: GpsPoint? = null
        var endLocation: GpsPoint? = null
        var fenceId: Int? = null
        var schoolId: Int? = null
        var points: Double? = null
        var appOpen: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options. Its name and value are then skipped
            // rather than rejected, so extra server fields do not break parsing.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here with a message that says "was null". A key
                    // that is absent instead fails after endObject with a message that says
                    // "missing".
                    if (id == null) {
                        throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                    }
                }
                1 -> {
                    start = this.zonedDateTimeAdapter.fromJson(reader)
                    if (start == null) {
                        throw JsonDataException("Non-null value 'start' was null at ${reader.path}")
                    }
                }
                2 -> {
                    end = this.zonedDateTimeAdapter.fromJson(reader)
                    if (end == null) {
                        throw JsonDataException("Non-null value 'end' was null at ${reader.path}")
                    }
                }
                3 -> {
                    startLocation = this.gpsPointAdapter.fromJson(reader)
                    if (startLocation == null) {
                        throw JsonDataException("Non-null value 'startLocation' was null at ${reader.path}")
                    }
                }
                4 -> {
                    endLocation = this.gpsPointAdapter.fromJson(reader)
                    if (endLocation == null) {
                        throw JsonDataException("Non-null value 'endLocation' was null at ${reader.path}")
                    }
                }
                5 -> {
                    fenceId = this.intAdapter.fromJson(reader)
                    if (fenceId == null) {
                        throw JsonDataException("Non-null value 'fenceId' was null at ${reader.path}")
                    }
                }
                6 -> {
                    schoolId = this.intAdapter.fromJson(reader)
                    if (schoolId == null) {
                        throw JsonDataException("Non-null value 'schoolId' was null at ${reader.path}")
                    }
                }
                7 -> {
                    points = this.doubleAdapter.fromJson(reader)
                    if (points == null) {
                        throw JsonDataException("Non-null value 'points' was null at ${reader.path}")
                    }
                }
                8 -> {
                    appOpen = this.booleanAdapter.fromJson(reader)
                    if (appOpen == null) {
                        throw JsonDataException("Non-null value 'appOpen' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // Both calls are needed. skipName alone would leave the unknown value to be
                    // read as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run in declaration order, so when several keys are absent only the first,
        // starting with id, is reported. For example, an object lacking both start and points
        // fails on start. reader.path now points past the closed object.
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
        if (points == null) {
            throw JsonDataException("Required property 'points' missing at ${reader.path}")
        }
        if (appOpen == null) {
            throw JsonDataException("Required property 'appOpen' missing at ${reader.path}")
        }
        // Every local is smart-cast to non-null by the checks above, so construction cannot fail
        // on a missing field.
        return CompletedAutoEarningSession(
            id = id,
            start = start,
            end = end,
            startLocation = startLocation,
            endLocation = endLocation,
            fenceId = fenceId,
            schoolId = schoolId,
            points = points,
            appOpen = appOpen
        )
    }

    override fun toJson(writer: JsonWriter, value: CompletedAutoEarningSession?) {
        // A null session is refused outright. Callers wanting JSON null must use this adapter's
        // nullSafe() wrapper, as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys come out in the same order as options, and every one is always present, so fromJson
        // can read back anything written here. The derived duration is not written.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("start")
        this.zonedDateTimeAdapter.toJson(writer, value.start)
        writer.name("end")
        this.zonedDateTimeAdapter.toJson(writer, value.end)
        writer.name("startLocation")
        this.gpsPointAdapter.toJson(writer, value.startLocation)
        writer.name("endLocation")
        this.gpsPointAdapter.toJson(writer, value.endLocation)
        writer.name("fenceId")
        this.intAdapter.toJson(writer, value.fenceId)
        writer.name("schoolId")
        this.intAdapter.toJson(writer, value.schoolId)
        writer.name("points")
        this.doubleAdapter.toJson(writer, value.points)
        writer.name("appOpen")
        this.booleanAdapter.toJson(writer, value.appOpen)
        writer.endObject()
    }

    override fun toString(): String {
        // Only the initial builder capacity is given; the builder grows as the two appends need.
        return buildString(44) {
            append("GeneratedJsonAdapter")
            append("(CompletedAutoEarningSession)")
        }
    }
}
