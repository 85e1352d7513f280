/*
 * Reads and writes TIClassMember as a JSON object for Moshi. fromJson matches each key against
 * options by index and gathers the fields into nullable locals. It checks that id and name are
 * present only after the object is closed. toJson always writes all three keys in a fixed order.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TIClassMemberJsonAdapter(moshi: Moshi) : JsonAdapter<TIClassMember>() {
    /**
     * The index order here (0 id, 1 name, 2 pic) must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "pic")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "pic")

    override fun fromJson(reader: JsonReader): TIClassMember {
        var id: String? = null
        var name: String? = null
        var pic: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id or name fails at once, separately from the
                // missing-key check below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                // pic stays null whether the key is absent or holds JSON null.
                2 -> pic = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys have both name and value skipped so the reader stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which is caught here with the reader's
        // path.
        return TIClassMember(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                pic = pic
        )
    }

    override fun toJson(writer: JsonWriter, value: TIClassMember?) {
        // Null values are rejected rather than written, unless the adapter is wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("pic")
        nullableStringAdapter.toJson(writer, value.pic)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TIClassMember)"
}
