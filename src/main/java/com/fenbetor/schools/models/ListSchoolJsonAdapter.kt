/*
 * Reads and writes a ListSchool as a JSON object with the keys id, name and address. Each value
 * goes through an adapter that is fetched from Moshi once, when the adapter is built. fromJson
 * accepts the keys in any order and stores them in nullable locals, skipping unknown keys. It
 * builds the object only after the closing brace, so it can tell a missing key from a null one.
 * toJson writes the three keys in a fixed order.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ListSchoolJsonAdapter(moshi: Moshi) : JsonAdapter<ListSchool>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the when
     * branches 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "address")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val schoolAddressAdapter: JsonAdapter<SchoolAddress> =
        moshi.adapter(SchoolAddress::class.java, emptySet(), "address")

    override fun toString(): String = "GeneratedJsonAdapter(ListSchool)"

    override fun fromJson(reader: JsonReader): ListSchool {
        var id: Int? = null
        var name: String? = null
        var address: SchoolAddress? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but null fails at once; a key that never appears fails
                // later, when the object is built.
                0 -> id =
                    intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at " + reader.path
                    )
                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at " + reader.path
                    )
                2 -> address =
                    schoolAddressAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'address' was null at " + reader.path
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are consumed, so unknown keys, however nested,
                    // never stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins; the path in a missing-key error points at
        // this object.
        return ListSchool(
            id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
            name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
            address = address ?: throw JsonDataException("Required property 'address' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: ListSchool?) {
        // This adapter never writes null; a caller that needs null output must wrap it with
        // nullSafe().
        if (value === null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("address")
        schoolAddressAdapter.toJson(writer, value.address)
        writer.endObject()
    }
}
