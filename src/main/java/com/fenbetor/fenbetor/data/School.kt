/*
 * Holds one school's settings as read from JSON: identity, names, geofences, a reference point,
 * the earning rate, and the blackout ranges and time windows that limit earning. The nested
 * TypeAdapter reads each optional key in turn, so a missing key leaves the default from init or
 * the declaration, and nested values go through the Gson context. serialize writes the same keys
 * back, and contains tests a point against every fence.
 */
package com.fenbetor.fenbetor.data

import android.util.Log

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.PolygonalGeofence
import com.fenbetor.fenbetor.system.JsonParser

import java.lang.reflect.Type

class School : ApplicationComponentInjected {
    lateinit var name: String
    /**
     * Reads fall back to name whenever the stored abbreviation is empty, and init stores an empty
     * one, so a school without an "abbrev" value reports its full name here.
     */
    var abbrevName: String
        get() = if (field == "") name else field
    var id: Int
    var fences: List<PolygonalGeofence>
    var location: GpsPoint
    var rank: Int = 0
    var isHighSchool: Boolean = false
    var secondsPerPoint: Long = 1200
    var isCorporate: Boolean
    /**
     * Null means no "free_points" key was read; serialize writes null as 0, so a round trip turns
     * it into false.
     */
    var allowFreePoints: Boolean? = null
    var mBlackoutDates: ArrayList<SchoolBlackoutRange>
    var mTimeWindows: ArrayList<SchoolTimeWindow>

    /**
     * Assigns the lateinit name at once, so reading it on a School built here never throws.
     */
    init {
        this.name = ""
        this.abbrevName = ""
        this.id = -1
        fences = ArrayList()
        location = GpsPoint()
        isCorporate = false
        mBlackoutDates = ArrayList()
        mTimeWindows = ArrayList()

    }

    /**
     * The operator form allows "point in school"; it is true when at least one fence contains the
     * point and false when fences is empty.
     */
    operator fun contains(location: GpsPoint): Boolean {
        return fences.map { geofence -> geofence.contains(location) }.contains(true)
    }

    /**
     * Maps between JSON keys and School fields; flags travel as 1/0 integers, except corporate,
     * which goes through the context as a boolean.
     */
    class TypeAdapter : JsonParser<School?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): School? {
            // Returns null when either the context or the element is null; otherwise each key that
            // is present overwrites the matching default on a new School.
            context?.let {
                json?.asJsonObject?.let { jsonObject ->
                    val school = School()

                    if(jsonObject.has("id")) {
                        val jsonId = jsonObject.get("id")
                        school.id = jsonId.asInt
                    }

                    if(jsonObject.has("name")) {
                        val jsonName = jsonObject.get("name")
                        school.name = jsonName.asString
                    }

                    if(jsonObject.has("abbrev")) {
                        // has() is true for a JSON null too, but get() then returns JsonNull
                        // rather than null, so this branch checks isJsonNull.
                        school.abbrevName = if (!jsonObject.get("abbrev").isJsonNull) {
                            jsonObject.get("abbrev").asString
                        } else {
                            ""
                        }
                    }

                    if(jsonObject.has("free_points")) {
                        val jsonFreePoints = jsonObject.get("free_points")
                        // Only the integer 1 counts as allowed; 0, 2 or any other number gives
                        // false.
                        school.allowFreePoints = jsonFreePoints.asInt == 1
                    }

                    if(jsonObject.has("geofences")) {
                        // The anonymous TypeToken subclass keeps the List<PolygonalGeofence>
                        // element type at runtime, so the context can build each geofence.
                        school.fences = context.deserialize(jsonObject.get("geofences"), object : TypeToken<List<PolygonalGeofence>>() {

                        }.type)
                    }

                    if(jsonObject.has("high_school")) {
                        val jsonHighSchool = jsonObject.get("high_school")
                        school.isHighSchool = jsonHighSchool.asInt == 1
                    }

                    if(jsonObject.has("address")) {
                        val jsonCoords = jsonObject.get("address")
                        // The "address" value is parsed as a GpsPoint object and replaces the
                        // default point.
                        val coords = context.deserialize<GpsPoint>(jsonCoords, GpsPoint::class.java)
                        school.location = coords
                    }

                    if(jsonObject.has("rank")) {
                        val jsonRank = jsonObject.get("rank")
                        school.rank = jsonRank.asInt
                    }

                    if(jsonObject.has("seconds_per_point")) {
                        val jsonSecondsPerPoint = jsonObject.get("seconds_per_point")
                        school.secondsPerPoint = jsonSecondsPerPoint.asLong
                    }

                    if(jsonObject.has("blackoutRanges")) {
                        val jsonBlackoutDates = jsonObject.get("blackoutRanges")
                        Log.d("SchoolConverter", "Blackout Ranges: $jsonBlackoutDates")
                        val listType = object : TypeToken<List<SchoolBlackoutRange>>() {

                        }.type
                        school.mBlackoutDates = context.deserialize(jsonBlackoutDates, listType)
                    }

                    if(jsonObject.has("windows")) {
                        val jsonTimeWindows = jsonObject.get("windows")
                        val listType = object : TypeToken<List<SchoolTimeWindow>>() {

                        }.type
                        school.mTimeWindows = context.deserialize<ArrayList<SchoolTimeWindow>>(jsonTimeWindows, listType)
                    }

                    if(jsonObject.has("corporate")) {
                        val jsonCorporate = jsonObject.get("corporate")
                        val corporate = context.deserialize<Boolean>(jsonCorporate, Boolean::class.java)
                        school.isCorporate = corporate
                    }
                    return school
                }
            } ?: return null
            return null
        }

        override fun serialize(src: School?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            context?.let {
                src?.let {
                    val builder = JsonObject()
                    // Writes every field, even defaults such as id -1, so the output always has
                    // the same set of keys.
                    builder.addProperty("id", it.id)
                    builder.add("geofences", context.serialize(it.fences))
                    // 1/0 here matches the asInt == 1 test in deserialize, so true and false
                    // survive a round trip.
                    builder.addProperty("high_school", if (it.isHighSchool) 1 else 0)
                    builder.addProperty("free_points", if (it.allowFreePoints == true) 1 else 0)
                    builder.add("address", context.serialize(it.location))
                    builder.addProperty("rank", it.rank)
                    builder.addProperty("seconds_per_point", it.secondsPerPoint)
                    builder.add("blackoutRanges", context.serialize(it.mBlackoutDates))
                    builder.add("windows", context.serialize(it.mTimeWindows))
                    builder.addProperty("name", it.name)
                    // Writes the getter's value, so an empty abbreviation goes out as the full
                    // name and comes back as that name.
                    builder.addProperty("abbrev", it.abbrevName)
                    builder.add("corporate", context.serialize(it.isCorporate))

                    return builder
                }
            } ?: return null
            return null
        }
    }
}
