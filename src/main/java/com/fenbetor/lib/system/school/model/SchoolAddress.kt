/*
 * Latitude and longitude pair held as Doubles for a School.
 */
package com.fenbetor.lib.system.school.model

data class SchoolAddress(
    val lat: Double,
    val lon: Double
)
