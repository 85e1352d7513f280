/*
 * Reads and writes a SchoolAddress as a JSON object with the keys lat and lon. Both keys share one
 * double adapter taken from Moshi. fromJson accepts the keys in any order and skips unknown ones.
 * It then requires both, throwing JsonDataException for a null or missing value. toJson always
 * writes lat before lon.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SchoolAddressJsonAdapter(moshi: Moshi) : JsonAdapter<SchoolAddress>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon")
    /**
     * The primitive double type means that a number is read as a non-null Double, so a JSON null
     * shows up as null here.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "lat")

    override fun toString(): String = "GeneratedJsonAdapter(SchoolAddress)"

    override fun fromJson(reader: JsonReader): SchoolAddress {
        var lat: Double? = null
        var lon: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Reading {"lat": null} stops here, while {"lon": 2.0} alone passes the loop and
                // fails when the object is built.
                0 -> lat =
                    doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'lat' was null at " + reader.path
                    )
                1 -> lon =
                    doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'lon' was null at " + reader.path
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both coordinates are required, and no range check is made; any double, including 0.0, is
        // accepted.
        return SchoolAddress(
            lat = lat ?: throw JsonDataException("Required property 'lat' missing at " + reader.path),
            lon = lon ?: throw JsonDataException("Required property 'lon' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: SchoolAddress?) {
        if (value === null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value.lon)
        writer.endObject()
    }
}
