/*
 * Geofence record as received in JSON, with snake_case keys mapped by Moshi and a radius that
 * defaults to zero when absent.
 */
package com.fenbetor.fenbetor.services.geoFence

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PPGeoFence(
        @Json(name = "school_id") val schoolId: Int,
        @Json(name = "geofence_id") val geoFenceId: Int,
        val lat: Double,
        val lon: Double,
        @Json(name = "radius_km") var radius: Double = 0.0
)
