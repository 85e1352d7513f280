/*
 * A single fence vertex as a latitude and longitude pair.
 */
package com.fenbetor.lib.system.school.model

data class SchoolFenceVertex(
    val lat: Double,
    val lon: Double
)
