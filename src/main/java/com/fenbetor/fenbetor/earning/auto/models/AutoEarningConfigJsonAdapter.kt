/*
 * Moshi adapter that reads and writes AutoEarningConfig as a JSON object with the keys allSchools
 * and schools. fromJson walks the object once, keeps the values it finds in nullable locals, and
 * builds the config only after the object closes, so a missing key fails instead of getting a
 * default. toJson writes both keys through the same two child adapters, which are fetched from
 * Moshi once, at construction.
 */
package com.fenbetor.fenbetor.earning.auto.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AutoEarningConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AutoEarningConfig>() {

    /**
     * The key order here fixes the indices 0 and 1 that fromJson tests, so any reordering must be
     * repeated there.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("allSchools", "schools")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "allSchools")

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "schools")

    override fun toString(): String = "GeneratedJsonAdapter(AutoEarningConfig)"

    override fun fromJson(reader: JsonReader): AutoEarningConfig {
        var allSchools: Boolean? = null
        var schools: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown key and leaves it unconsumed; a repeated known
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    allSchools = booleanAdapter.fromJson(reader)
                    if (allSchools == null) {
                        throw JsonDataException("Non-null value 'allSchools' was null at " +
                                reader.path)
                    }

                }
                1 -> {
                    schools = listOfIntAdapter.fromJson(reader)
                    if (schools == null) {
                        throw JsonDataException("Non-null value 'schools' was null at " +
                                reader.path)
                    }

                }
                -1 -> {
                    // Both skips are needed: the unmatched name is still pending, and then its
                    // value must go too, whatever its shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key throws only here, after endObject, whereas an explicit null throws as soon
        // as it is read.
        return AutoEarningConfig(
                allSchools = allSchools ?: throw JsonDataException("Required property 'allSchools' missing at ${reader.path}"),
                schools = schools ?: throw JsonDataException("Required property 'schools' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: AutoEarningConfig?) {
		// A null config is rejected rather than written as JSON null.
		if (value_ == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
        writer.beginObject()
        writer.name("allSchools")
        booleanAdapter.toJson(writer, value_.allSchools)
        writer.name("schools")
        listOfIntAdapter.toJson(writer, value_.schools)
        writer.endObject()
    }
}
