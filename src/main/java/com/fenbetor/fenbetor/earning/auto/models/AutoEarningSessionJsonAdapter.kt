/*
 * Moshi adapter that maps AutoEarningSession to and from a JSON object with the keys id, start,
 * startLocation, fenceId and schoolId. fromJson accepts the keys in any order and collects them
 * into nullable locals. It rejects an explicit null as soon as it is read, and a missing key only
 * once the object is closed. toJson writes all five keys. The adapters for ZonedDateTime and
 * GpsPoint are whatever the given Moshi instance returns for those types.
 */
package com.fenbetor.fenbetor.earning.auto.models

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.ZonedDateTime

class AutoEarningSessionJsonAdapter(moshi: Moshi) : JsonAdapter<AutoEarningSession>() {

    /**
     * The branch indices 0 to 4 in fromJson follow this key order, so the two must change
     * together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "start", "startLocation", "fenceId", "schoolId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
            emptySet(), "start")

    private val gpsPointAdapter: JsonAdapter<GpsPoint> = moshi.adapter(GpsPoint::class.java,
            emptySet(), "startLocation")

    /**
     * One Int adapter serves both fenceId and schoolId; the name argument does not restrict it to
     * fenceId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "fenceId")

    override fun toString(): String = "GeneratedJsonAdapter(AutoEarningSession)"

    /**
     * Example: {"id":"a","fenceId":3} reads both values and then throws for the missing start
     * after the loop, while {"id":null} throws at the id value itself.
     */
    override fun fromJson(reader: JsonReader): AutoEarningSession {
        var id: String? = null
        var start: ZonedDateTime? = null
        var startLocation: GpsPoint? = null
        var fenceId: Int? = null
        var schoolId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys map to -1; a duplicate known key silently replaces the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                    }

                }
                1 -> {
                    start = zonedDateTimeAdapter.fromJson(reader)
                    if (start == null) {
                        throw JsonDataException("Non-null value 'start' was null at " +
                                reader.path)
                    }

                }
                2 -> {
                    startLocation = gpsPointAdapter.fromJson(reader)
                    if (startLocation == null) {
                        throw JsonDataException("Non-null value 'startLocation' was null at " +
                                reader.path)
                    }

                }
                3 -> {
                    fenceId = intAdapter.fromJson(reader)
                    if (fenceId == null) {
                        throw JsonDataException("Non-null value 'fenceId' was null at " +
                                reader.path)
                    }

                }
                4 -> {
                    schoolId = intAdapter.fromJson(reader)
                    if (schoolId == null) {
                        throw JsonDataException("Non-null value 'schoolId' was null at " +
                                reader.path)
                    }

                }
                -1 -> {
                    // The unmatched name is still pending after selectName, so it is skipped
                    // first, then its value, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The elvis checks run in argument order, so when several keys are missing only the first
        // one, starting with id, is reported, with the path taken after endObject.
        return AutoEarningSession(id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                start = start ?: throw JsonDataException("Required property 'start' missing at ${reader.path}"),
                startLocation = startLocation ?: throw JsonDataException("Required property 'startLocation' missing at ${reader.path}"),
                fenceId = fenceId ?: throw JsonDataException("Required property 'fenceId' missing at ${reader.path}"),
                schoolId = schoolId ?: throw JsonDataException("Required property 'schoolId' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value_: AutoEarningSession?) {
		// A null session throws before anything is written, so the writer is left untouched.
		if (value_ == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
        // Keys are written in declaration order, though the reader accepts them in any order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("start")
        zonedDateTimeAdapter.toJson(writer, value_.start)
        writer.name("startLocation")
        gpsPointAdapter.toJson(writer, value_.startLocation)
        writer.name("fenceId")
        intAdapter.toJson(writer, value_.fenceId)
        writer.name("schoolId")
        intAdapter.toJson(writer, value_.schoolId)
        writer.endObject()
    }
}
