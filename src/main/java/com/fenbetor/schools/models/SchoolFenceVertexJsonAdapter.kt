/*
 * Converts a SchoolFenceVertex to and from a JSON object with "lat" and "lon" number keys. Reading
 * matches each key by its index in a fixed options table and hands the number to Moshi's primitive
 * double adapter. Unknown keys are skipped, and a missing or null coordinate fails with
 * JsonDataException. Writing always emits lat and then lon.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SchoolFenceVertexJsonAdapter(moshi: Moshi) : JsonAdapter<SchoolFenceVertex>() {
    /**
     * selectName returns 0 or 1 by position in this list, and the when branches in fromJson depend
     * on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): com.fenbetor.schools.models.SchoolFenceVertex {
        var lat: Double? = null
        var lon: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "lat" key reassigns the variable, so the last value wins.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lat' was null at ${reader.path}")
                1 -> lon = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lon' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped before the loop moves to the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys never seen stay null after the loop, so an object like {"lat": 1.5} fails here on
        // lon.
        return SchoolFenceVertex(
                lat = lat ?: throw JsonDataException("Required property 'lat' missing at ${reader.path}"),
                lon = lon ?: throw JsonDataException("Required property 'lon' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: com.fenbetor.schools.models.SchoolFenceVertex?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value.lon)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {append("GeneratedJsonAdapter(").append("SchoolFenceVertex").append(')') }
}
