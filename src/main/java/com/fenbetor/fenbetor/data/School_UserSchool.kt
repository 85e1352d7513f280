/*
 * Translates between the app's School and PolygonalGeofence objects and the schools-model
 * UserSchool, SchoolFence and vertex types, and encodes fences as JSON text. toSchool and
 * toUserSchool are the two directions of the mapping. Each hands its list conversions to the
 * private helpers at the end, which copy ids, vertices, blackout ranges and time windows element
 * by element in list order.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.PolygonalGeofence
import com.fenbetor.schools.models.SchoolAddress
import com.fenbetor.schools.models.SchoolFence
import com.fenbetor.schools.models.SchoolFenceVertex
import com.fenbetor.schools.models.UserSchool

/**
 * Each fence becomes {id, school_id, vertices:[{lat, lon}]} tagged with the given schoolId.
 * ArrayList.toString then joins the JSON objects inside brackets with commas, so the result reads
 * as a JSON array, and an empty list gives "[]".
 */
fun List<PolygonalGeofence>.encodeFences(schoolId: Int): String {
    val elements = ArrayList<JsonObject>(size)
    forEach {
        val vertices = JsonArray()

        val elem = JsonObject()

        it.vertices.forEach {
            val vertex = JsonObject()
            vertex.addProperty("lat", it.latitude)
            vertex.addProperty("lon", it.longitude)
            vertices.add(vertex)
        }

        elem.addProperty("id", it.id)
        elem.addProperty("school_id", schoolId)
        elem.add("vertices", vertices)

        elements.add(elem)
    }
    this.log.v("Encoding fences with y:  ${elements}")
    return elements.toString()
}

fun UserSchool.toSchool() : School {
    val s = School()
    s.id = id
    s.name = name
    s.abbrevName = abbrev
    s.fences = fences.toFences()
    s.allowFreePoints = freePoints
    s.isHighSchool = highSchool
    s.isCorporate = corporate
    // Longitude goes first into GpsPoint here, the same argument order that toVertices uses.
    s.location = GpsPoint(address.lon, address.lat)
    s.mBlackoutDates = ArrayList(blackoutRanges.map { SchoolBlackoutRange().apply { start = it.start; end = it.end } })
    s.mTimeWindows = ArrayList(windows.map { SchoolTimeWindow().apply { days = it.dow; start = it.start; end = it.end } })
    return s
}

/**
 * A null allowFreePoints is sent as true, and every fence is tagged with the school's own location
 * as its latitude and longitude.
 */
fun School.toUserSchool() : UserSchool {
    return UserSchool(id, name, abbrevName,
            fences.toSchoolFences(id, location), allowFreePoints ?: true,
            isHighSchool, isCorporate, SchoolAddress(location.latitude, location.longitude),
            mBlackoutDates.toNewBlackoutRanges(), mTimeWindows.toNewTimeWindows())
}

private fun List<SchoolFence>.toFences() = map {
    val fence = PolygonalGeofence()
    fence.id = it.id
    it.vertices.toVertices().forEach { fence.addPoint(it) }
    fence
}

private fun List<PolygonalGeofence>.toSchoolFences(schoolId: Int, location: GpsPoint)= map {
    SchoolFence(it.id, schoolId, it.vertices.toSchoolVertices(), location.latitude, location.longitude)
}

private fun List<SchoolFenceVertex>.toVertices() = map { GpsPoint(it.lon, it.lat) }

private fun List<GpsPoint>.toSchoolVertices() = map { SchoolFenceVertex(it.latitude, it.longitude) }

private fun List<SchoolBlackoutRange>.toNewBlackoutRanges() =
        map { com.fenbetor.schools.models.SchoolBlackoutRange(it.start, it.end) }

private fun List<SchoolTimeWindow>.toNewTimeWindows() : List<com.fenbetor.schools.models.SchoolTimeWindow> =
        map { com.fenbetor.schools.models.SchoolTimeWindow(it.days, it.start, it.end) }
