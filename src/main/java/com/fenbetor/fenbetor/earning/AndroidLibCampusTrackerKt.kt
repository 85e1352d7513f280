/*
 * Converts the app's campus-tracking models into the library's model types: a tracker result
 * becomes an on- or off-campus result, and schools, fences, vertices, addresses and GPS points are
 * copied field by field into their library counterparts. toLibResult is the only converter visible
 * outside this file; the private ones are chained from it, with fences converted both directly and
 * inside each school. The JvmName sets the Java class name that holds these top-level functions.
 */
@file:JvmName("AndroidLibCampusTrackerKt")

package com.fenbetor.fenbetor.earning

import com.fenbetor.lib.system.campus.model.CampusResult
import com.fenbetor.lib.system.campus.model.OffCampusResult
import com.fenbetor.lib.system.campus.model.OnCampusResult
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.system.school.model.School
import com.fenbetor.lib.system.school.model.SchoolAddress
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.schools.models.SchoolFence
import com.fenbetor.schools.models.SchoolFenceVertex
import com.fenbetor.schools.models.UserSchool

/**
 * OnCampus needs a school and geofence, as createOnCampus supplies; the !! throws if either is
 * null. Off campus, a missing school falls back to defaultSchool, so a result from
 * createOffCampus(null, point) reports the default school.
 */
internal fun CampusTrackerResult.toLibResult(defaultSchool: UserSchool): CampusResult = when (status) {
    CampusTrackerStatus.OnCampus -> OnCampusResult(
            school = school!!.toLibSchool(),
            fence = geofence!!.toLibFence(),
            location = location.toLibLocation()
    )

    CampusTrackerStatus.OffCampus -> OffCampusResult(
            school = school?.toLibSchool() ?: defaultSchool.toLibSchool(),
            location = location.toLibLocation()
    )
}

/**
 * Fences are mapped one by one, so an empty fence list stays empty.
 */
private fun UserSchool.toLibSchool() = School(
        id = id,
        name = name,
        abbrev = abbrev,
        fences = fences.map { it.toLibFence() },
        freePoints = freePoints,
        highSchool = highSchool,
        corporate = corporate,
        address = address.toLibAddress()
)

/**
 * The library type is fully qualified because the app's SchoolFence is imported under the same
 * simple name.
 */
private fun SchoolFence.toLibFence() = com.fenbetor.lib.system.school.model.SchoolFence(
        id = id,
        schoolId = schoolId,
        vertices = vertices.map { it.toLibVertex() },
        lat = lat,
        lon = lon
)

/**
 * Only the coordinates are carried over into the library address.
 */
private fun com.fenbetor.schools.models.SchoolAddress.toLibAddress() = SchoolAddress(
        lat = lat,
        lon = lon
)

/**
 * Fully qualified for the same reason as SchoolFence: the app's SchoolFenceVertex is imported.
 */
private fun SchoolFenceVertex.toLibVertex() = com.fenbetor.lib.system.school.model.SchoolFenceVertex(
        lat = lat,
        lon = lon
)

/**
 * GpsPoint carries no speed or time: speed is always 0 and date is the conversion time, not the
 * fix time.
 */
private fun GpsPoint.toLibLocation() = Location(
        lat = latitude,
        lon = longitude,
        isMocked = isMocked,
        speed = 0f,
        date = ZonedDateTime.now()
)
