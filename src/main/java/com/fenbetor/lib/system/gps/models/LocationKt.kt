/*
 * Distance helpers on Location: haversine great-circle meters on a 6371 km sphere, and a path
 * length summed over consecutive fixes in list order.
 */
@file:JvmName("LocationKt")

package com.fenbetor.lib.system.gps.models

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun Location.distanceTo(other: Location): Double = haversine(other)

// Great-circle distance in meters, using an earth radius of 6371 km
private fun Location.haversine(other: Location): Double {
    val lat1 = toRadians(other.lat)
    val lat2 = toRadians(lat)
    val dLon = toRadians(lon - other.lon)

    val x = sin((lat2 - lat1) / 2).pow(2) +
            cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
    val y = 2 * atan2(sqrt(x), sqrt(1 - x))
    // Earth radius in km times the central angle, scaled to meters.
    return 6371 * y * 1000
}

fun List<Location>.distance(): Double {
    // Guard needed because reduce throws on an empty list.
    if (isEmpty()) return 0.0
    // Index 0 adds 0, so fixes A, B, C give AB + BC.
    return mapIndexed { index, location ->
        if (index == 0) 0.0 else this[index - 1].distanceTo(location)
    }
        .reduce { acc, value -> acc + value }
}

private fun toRadians(degrees: Double): Double {
    return degrees * (Math.PI / 180)
}
