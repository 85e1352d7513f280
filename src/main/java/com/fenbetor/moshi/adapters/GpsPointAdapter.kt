/*
 * Stores a GpsPoint as a single string of latitude then longitude joined by a colon, for example
 * "1.5:2.5".
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class GpsPointAdapter {
    @ToJson
    fun toJson(point: GpsPoint): String = "${point.latitude}:${point.longitude}"

    @FromJson
    fun fromJson(pointString: String): GpsPoint {
        val values = pointString.split(":")
        // Text with no colon throws an index error, and non-numeric parts throw
        // NumberFormatException.
        val lat = values[0].toDouble()
        val lng = values[1].toDouble()
        return GpsPoint(lng, lat)
    }
}
