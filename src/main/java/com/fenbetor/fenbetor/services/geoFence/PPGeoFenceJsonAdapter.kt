/*
 * Moshi adapter that reads and writes PPGeoFence field by field. Reading collects each known key
 * into a nullable local, skips unknown keys, and builds the object afterwards, failing on any
 * missing required field; writing emits all five keys in a fixed order.
 */
package com.fenbetor.fenbetor.services.geoFence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class PPGeoFenceJsonAdapter(moshi: Moshi) : JsonAdapter<PPGeoFence>() {
    /**
     * selectName returns an index into this list, so the order here must match the cases in
     * fromJson.
     */
    private val options = JsonReader.Options.of("school_id",
            "geofence_id",
            "lat",
            "lon",
            "radius_km")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "schoolId")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "lat")

    @Throws(IOException::class)
    override fun fromJson(reader: com.squareup.moshi.JsonReader): PPGeoFence {
        var schoolId: Int? = null
        var geoFenceId: Int? = null
        var lat: Double? = null
        var lon: Double? = null
        var radius: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected for every field, radius included, even though
                // a missing radius is allowed.
                0 -> schoolId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'schoolId' was null at ${reader.path}")
                1 -> geoFenceId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'geoFenceId' was null at ${reader.path}")
                2 -> lat = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lat' was null at ${reader.path}")
                3 -> lon = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lon' was null at ${reader.path}")
                4 -> radius = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'radius' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader positioned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checked only after the whole object is read, so key order does not matter and a repeated
        // key keeps its last value; e.g. {"lat":1,"lon":2,"school_id":3,"geofence_id":4} yields
        // radius 0.0.
        return PPGeoFence(
                schoolId = schoolId ?: throw JsonDataException("Required property 'schoolId' missing at ${reader.path}"),
                geoFenceId = geoFenceId ?: throw JsonDataException("Required property 'geoFenceId' missing at ${reader.path}"),
                lat = lat ?: throw JsonDataException("Required property 'lat' missing at ${reader.path}"),
                lon = lon ?: throw JsonDataException("Required property 'lon' missing at ${reader.path}"),
                radius = radius ?: 0.0)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PPGeoFence?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("school_id")
        intAdapter.toJson(writer, value.schoolId)
        writer.name("geofence_id")
        intAdapter.toJson(writer, value.geoFenceId)
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value.lon)
        writer.name("radius_km")
        // Radius is always written, so an object read without radius_km is written back with
        // radius_km set to 0.0.
        doubleAdapter.toJson(writer, value.radius)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PPGeoFence)"
    }
}
