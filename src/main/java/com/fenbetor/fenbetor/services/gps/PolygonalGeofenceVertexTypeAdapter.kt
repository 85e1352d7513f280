/*
 * Converts a list of GpsPoint vertices to and from a JSON object that wraps them under the
 * "vertices" key. Each direction uses its own new Gson, so the points themselves are handled by
 * Gson's default field mapping and not by this adapter.
 */
package com.fenbetor.fenbetor.services.gps

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.ArrayList

class PolygonalGeofenceVertexTypeAdapter : JsonDeserializer<List<GpsPoint>>, JsonSerializer<List<GpsPoint>> {
    override fun serialize(src: List<GpsPoint>?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val result = JsonObject()
        val verticesList = Gson().toJsonTree(src)
        result.add("vertices", verticesList)

        return result
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<GpsPoint> {
        // A null element gives an empty list instead of failing.
        if (json == null) {
            return ArrayList()
        }

        // Gson throws here if the element is not a JSON object, for example a bare array.
        val jsonObject = json.asJsonObject
        val verticesElement = jsonObject.get("vertices")
        // An anonymous TypeToken keeps the generic List<GpsPoint> type for Gson.
        val listType = object : TypeToken<List<GpsPoint>>() {}.type
        // An object without "vertices", such as {}, gives an empty list.
        return if (verticesElement != null) {
            Gson().fromJson(verticesElement, listType)
        } else {
            ArrayList()
        }
    }
}
