package com.fenbetor.schools.models

import com.fenbetor.fenbetor.services.gps.GpsPoint

val SchoolFence.center: GpsPoint
    get() = GpsPoint(lon, lat)

/**
 * Uses a ray cast: an odd number of edge crossings means inside. The last edge wraps from the
 * final vertex back to the first.
 */
fun SchoolFence.contains(location: GpsPoint): Boolean {
    // A polygon needs at least three vertices, so fewer makes this throw.
    if (vertices.size < 3) {
        throw Error("Polygonal Geofence must have a minimum of 3 vertices")
    }

    // Negative longitudes move into 0 to 360 only when the fence spans the antimeridian.
    val shift = if (vertices.indices.any { Math.abs(vertices[it].lon - vertices[(it + 1) % vertices.size].lon) > 180 }) 360.0 else 0.0
    var crossingCount = 0

    for (index in 0..(vertices.size - 1)) {
        val p1 = vertices[index]
        val p2 =
                if ((index + 1) > vertices.size - 1) vertices[0]
                else vertices[index + 1]

        if (crossesPath(
                        vertexA = p1.toGpsPoint(),
                        vertexB = p2.toGpsPoint(),
                        p = location,
                        shift = shift
                )) {
            crossingCount += 1
        }
    }

    // If the number of times the polygon crosses the horizontal ray is odd, the needle is inside
    // the polygon.
    // Otherwise it is not.
    return crossingCount % 2 == 1
}

private fun crossesPath(
        vertexA: GpsPoint,
        vertexB: GpsPoint,
        p: GpsPoint,
        shift: Double
): Boolean {
    // Orders the edge so p1 is the southern end, which the range test below assumes.
    var p1 = vertexA
    var p2 = vertexB
    if (p1.latitude > p2.latitude) {
        p1 = vertexB
        p2 = vertexA
    }

    // Nudging the point's latitude so it never equals a vertex latitude
    if (p.latitude == p1.latitude || p.latitude == p2.latitude) {
        // This changes the caller's point, so the nudge also applies to every later edge tested
        // with it.
        p.latitude += 0.00000001
    }

    // Shifting negative longitudes by the fence's shift, 360 when it spans the 180th longitude
    // line, so its edges stay continuous
    val pLng = if (p.longitude < 0) p.longitude + shift else p.longitude
    val p1Lng =
            if (p1.longitude < 0) p1.longitude + shift else p1.longitude
    val p2Lng =
            if (p2.longitude < 0) p2.longitude + shift else p2.longitude
    val pLat = p.latitude
    val p1Lat = p1.latitude
    val p2Lat = p2.latitude

    // Handling edge cases
    if (pLat < p1Lat || pLat > p2Lat) {
        return false
    }
    // The point lies east of the whole edge, so the ray misses it.
    if (pLng > Math.max(p1Lng, p2Lng)) {
        return false
    }
    // The point lies west of the whole edge, so the ray must hit it.
    if (pLng < Math.min(p1Lng, p2Lng)) {
        return true
    }

    val slopeDenominator = p1Lng - p2Lng
    val nearDivisionByZero = slopeDenominator == 0.toDouble()
    val topSlope = pLat - p1Lat
    val bottomSlope = pLng - p1Lng
    // A vertical edge gets the largest slope, so only an equally vertical point slope passes.
    val slopeP2 =
            if (nearDivisionByZero) Double.MAX_VALUE
            else (p1Lat - p2Lat) / slopeDenominator

    val slopeP =
            if (p1Lng == pLng) Double.MAX_VALUE
            else topSlope / bottomSlope

    // If the current point's slope is at least the edge's slope, then we're crossing the line
    return slopeP >= slopeP2
}

/**
 * The result is signed. Its sign flips with vertex order, and it is in squared degrees, not
 * metres. For example, (0,0),(0,1),(1,1),(1,0) gives a = 1, b = 0, area 0.5.
 */
val SchoolFence.area: Double
    get() {
        var a = 0.0
        var b = 0.0
        val count = vertices.size

        // Using the Shoelace formula
        for (i in 0 until count) {
            val p1 = vertices[i]
            val p2 = if (i + 1 >= vertices.size) vertices[0] else vertices[i + 1]
            a += p1.lat * p2.lon
            b += p1.lon * p2.lat
        }

        return (a - b) / 2.0
    }
