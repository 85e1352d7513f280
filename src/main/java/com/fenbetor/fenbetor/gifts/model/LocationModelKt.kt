@file:JvmName("LocationModelKt")

package com.fenbetor.fenbetor.gifts.model

import com.fenbetor.fenbetor.services.gps.GpsPoint

// Distance from the point to this location, falling back to Double.MAX_VALUE when it is not smaller
fun LocationModel.closestDistance(point: GpsPoint): Double {
    val distanceValue = Double.MAX_VALUE
    // The distance is always measured from the point's own coordinates, so the receiver's other
    // state plays no part.
    val distance = point.distance(point.latitude, point.longitude, lat, lon)
    // The result is never above Double.MAX_VALUE; an equal or NaN distance returns
    // Double.MAX_VALUE.
    if (distance < distanceValue) {
        return distance
    } else {
        return distanceValue
    }
}
