package com.fenbetor.moshi.intermediateModels

import com.fenbetor.schools.models.SchoolFenceVertex
import com.squareup.moshi.JsonClass

/**
 * Holds the vertex list of a school fence, parsed from the nested "geofence" object.
 */
@JsonClass(generateAdapter = true)
data class FenceVerticesHolder(
    val vertices: List<SchoolFenceVertex>
)
