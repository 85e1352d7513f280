/*
 * Converts TIInviteResponse to and from a JSON object keyed classroomName, classroomId and
 * teacherName, all required non-null strings. fromJson walks the object's keys in any order and
 * fills one nullable local per matched key. It skips names and values it does not recognise and
 * checks for missing keys only after endObject. toJson writes the same three keys in a fixed
 * order. A single String adapter, fetched from Moshi when the adapter is built, handles every
 * field in both directions.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TIInviteResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TIInviteResponse>() {
    /**
     * Indices 0, 1 and 2 from selectName map to these names in this order, and the when branches
     * below depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("classroomName", "classroomId", "teacherName")
    /**
     * This one String adapter serves all three fields, even though it was fetched under the
     * classroomName field name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "classroomName")

    override fun fromJson(reader: JsonReader): TIInviteResponse {
        var classroomName: String? = null
        var classroomId: String? = null
        var teacherName: String? = null

        reader.beginObject()

        // If a key repeats, the later value overwrites the earlier one, because each branch simply
        // reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> classroomName = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'classroomName' was null at ${reader.path}")
                1 -> classroomId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'classroomId' was null at ${reader.path}")
                2 -> teacherName = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'teacherName' was null at ${reader.path}")
                else -> {
                    // An unmatched name is still pending after selectName, so both the name and
                    // its value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, {"classroomName":"A","classroomId":"1"} reaches here with teacherName still
        // null and throws the missing-property error.
        return TIInviteResponse(
            classroomName = classroomName
                ?: throw JsonDataException("Required property 'classroomName' missing at ${reader.path}"),
            classroomId = classroomId
                ?: throw JsonDataException("Required property 'classroomId' missing at ${reader.path}"),
            teacherName = teacherName
                ?: throw JsonDataException("Required property 'teacherName' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TIInviteResponse?) {
        // Nullable input is rejected, so callers wanting JSON null output must wrap this adapter
        // with nullSafe().
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("classroomName")
        stringAdapter.toJson(writer, value.classroomName)
        writer.name("classroomId")
        stringAdapter.toJson(writer, value.classroomId)
        writer.name("teacherName")
        stringAdapter.toJson(writer, value.teacherName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TIInviteResponse)"
}
