/*
 * Holds a school's geofence polygon vertices, plus the lat/lon point used as its center.
 */
package com.fenbetor.schools.models

data class SchoolFence(
    val id: Int,
    val schoolId: Int,
    val vertices: List<SchoolFenceVertex>,
    val lat: Double,
    val lon: Double
)
