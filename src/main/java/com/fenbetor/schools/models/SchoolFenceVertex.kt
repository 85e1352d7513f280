/*
 * One latitude/longitude fence vertex, read and written as JSON through a Moshi adapter.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SchoolFenceVertex(
    val lat: Double,
    val lon: Double
)
