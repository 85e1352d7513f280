/*
 * Serializable GPS fix holding coordinates, mock flag, speed and a zoned timestamp, which rejects
 * out-of-range coordinates when it is built.
 */
package com.fenbetor.lib.system.gps.models

import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val lat: Double,
    val lon: Double,
    val isMocked: Boolean,
    val speed: Float,
    @Serializable(with = ZonedDateTimeSerializer::class) val date: ZonedDateTime
) {

    init {
        // Longitude range is half-open: -180 is accepted but 180 throws.
        if (lat < -90.0 || lat > 90.0 || lon < -180.0 || lon >= 180.0) {
            throw Exception("Invalid location did you swap lat/lon")
        }
    }
}
