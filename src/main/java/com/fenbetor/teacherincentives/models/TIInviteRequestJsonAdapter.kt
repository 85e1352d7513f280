/*
 * Converts TIInviteRequest to and from a JSON object keyed inviteCode, name and pic. Reading
 * accepts the keys in any order and stores each in a nullable local. It skips unknown keys and
 * builds the object only after the whole object is consumed and all three keys were seen. Writing
 * always emits the three keys in that fixed order. Values in both directions go through Int and
 * String adapters looked up once from the Moshi instance at construction.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TIInviteRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TIInviteRequest>() {
    /**
     * Positions 0, 1 and 2 here must match the when branches in fromJson, so reordering these
     * names would swap fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("inviteCode", "name", "pic")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "inviteCode")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TIInviteRequest {
        var inviteCode: Int? = null
        var name: String? = null
        var pic: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails here instead of counting as
                // absent.
                0 -> inviteCode = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'inviteCode' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                2 -> pic = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'pic' was null at ${reader.path}")
                else -> {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key missing from the input leaves its local null and throws here; for example,
        // {"name":"a","pic":"b"} fails on inviteCode.
        return TIInviteRequest(
            inviteCode ?: throw JsonDataException("Required property 'inviteCode' missing at ${reader.path}"),
            name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            pic ?: throw JsonDataException("Required property 'pic' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TIInviteRequest?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("inviteCode")
        intAdapter.toJson(writer, value.inviteCode)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("pic")
        stringAdapter.toJson(writer, value.pic)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TIInviteRequest)"
}
