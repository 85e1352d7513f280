/*
 * Holds a school's latitude and longitude; location passes them to GpsPoint with longitude first.
 */
package com.fenbetor.schools.models

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SchoolAddress(
    val lat: Double,
    val lon: Double
)

val SchoolAddress.location
    get() = GpsPoint(lon, lat)
