package com.fenbetor.schools.models

import com.fenbetor.fenbetor.services.gps.GpsPoint

/**
 * GpsPoint takes longitude first, so both are passed by name.
 */
fun SchoolFenceVertex.toGpsPoint(): GpsPoint {
    return GpsPoint(longitude = lon, latitude = lat)
}
