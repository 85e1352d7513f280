package com.fenbetor.moshi.intermediateModels

import com.squareup.moshi.JsonClass
import javax.inject.Named

/**
 * School fence as parsed from JSON, with its vertices wrapped in a [FenceVerticesHolder].
 */
@JsonClass(generateAdapter = true)
data class IntermediateSchoolFenceModel(
    val id : Int,
    @Named("school_id")
    val schoolId : Int,
    val geofence: FenceVerticesHolder,
    val lat : Double,
    val lon : Double
)
