/*
 * Reads a JSON object keyed by document id into a list. Each value gets its key copied in as "id"
 * and is then handed to the element adapter. Writing produces no output.
 */
package com.fenbetor.moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.json.JSONObject

class FirestoreObjectAdapter<T>(private val jsonAdapter: JsonAdapter<T>): JsonAdapter<List<T>>() {
    override fun fromJson(reader: JsonReader): List<T> {
        val list = mutableListOf<T>()
        reader.beginObject()
        while (reader.hasNext()) {
            val id = reader.nextName()
            // Each value must itself be a JSON object, and the key overwrites any "id" field the
            // value already has.
            val map = reader.readJsonValue() as MutableMap<String, Any>
            map["id"] = id
            val obj = JSONObject(map)
            // The map is turned back into JSON text so the element adapter can parse it, and a
            // null result throws at the !! check.
            list.add(jsonAdapter.fromJson(obj.toString())!!)
        }
        reader.endObject()
        return list
    }

    // Writes nothing.
    override fun toJson(writer: JsonWriter, value: List<T>?) {

    }
}
