/*
 * Converts TIClassRoomAttributes to and from a JSON object with five required keys. On reading,
 * each key is matched by its index in a fixed name list and decoded with an adapter shared per
 * value type. Unknown keys are skipped, and an explicit null throws at once. A key that never
 * appears throws only after the whole object has been read. Writing emits the same five keys in a
 * fixed order, so the read and write sides agree on names.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TIClassRoomAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<TIClassRoomAttributes>() {
    /**
     * The order of names here fixes the indexes that the branches in fromJson test, so adding or
     * reordering a name must be mirrored there.
     */
    private val options = JsonReader.Options.of("inviteCode", "name", "schoolId", "teacherName",
            "window")

    /**
     * Asks for the primitive int type, and both inviteCode and schoolId are decoded through this
     * one instance; the string adapter below is likewise shared by name and teacherName.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "inviteCode")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val tIClassRoomWindowAdapter = moshi.adapter<TIClassRoomWindow>(
            TIClassRoomWindow::class.java, emptySet(), "window")

    override fun toString(): String = "GeneratedJsonAdapter(TIClassRoomAttributes)"

    override fun fromJson(reader: JsonReader): TIClassRoomAttributes {
        var inviteCode: Int? = null
        var name: String? = null
        var schoolId: Int? = null
        var teacherName: String? = null
        var window: TIClassRoomWindow? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 when it is not listed; a
            // repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> inviteCode = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'inviteCode' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}")
                2 -> schoolId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'schoolId' was null at ${reader.path}")
                3 -> teacherName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'teacherName' was null at ${reader.path}")
                4 -> window = tIClassRoomWindowAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'window' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread, so both calls are needed to
                    // leave the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only here, after endObject, in declaration order, so input such
        // as {"name":"A"} fails on inviteCode first.
        return TIClassRoomAttributes(
                inviteCode = inviteCode ?: throw JsonDataException(
                        "Required property 'inviteCode' missing at ${reader.path}"),
                name = name ?: throw JsonDataException(
                        "Required property 'name' missing at ${reader.path}"),
                schoolId = schoolId ?: throw JsonDataException(
                        "Required property 'schoolId' missing at ${reader.path}"),
                teacherName = teacherName ?: throw JsonDataException(
                        "Required property 'teacherName' missing at ${reader.path}"),
                window = window ?: throw JsonDataException(
                        "Required property 'window' missing at ${reader.path}")
        )
    }

    /**
     * A null value is rejected rather than written; callers that need null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: TIClassRoomAttributes?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inviteCode")
        intAdapter.toJson(writer, value.inviteCode)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("schoolId")
        intAdapter.toJson(writer, value.schoolId)
        writer.name("teacherName")
        stringAdapter.toJson(writer, value.teacherName)
        writer.name("window")
        tIClassRoomWindowAdapter.toJson(writer, value.window)
        writer.endObject()
    }
}
