package com.fenbetor.schools.models

import com.fenbetor.fenbetor.services.gps.GpsPoint

/**
 * GpsPoint takes longitude first, so lon is passed before lat.
 */
fun SchoolFenceVertex.toGpsPoint(): GpsPoint {
    return GpsPoint(lon, lat)
}
