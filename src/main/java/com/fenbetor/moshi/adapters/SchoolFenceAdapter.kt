package com.fenbetor.moshi.adapters

import com.fenbetor.moshi.intermediateModels.FenceVerticesHolder
import com.fenbetor.moshi.intermediateModels.IntermediateSchoolFenceModel
import com.fenbetor.schools.models.SchoolFence
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Converts between SchoolFence and the intermediate model, which nests the vertices inside a
 * geofence holder.
 */
class SchoolFenceAdapter {

    /**
     * Reading flattens geofence.vertices into the fence's single vertices field.
     */
    @FromJson
    fun fromJson(fence: IntermediateSchoolFenceModel) = SchoolFence(
        id = fence.id,
        schoolId = fence.schoolId,
        vertices = fence.geofence.vertices,
        lat = fence.lat,
        lon = fence.lon
    )

    @ToJson
    fun toJson(fence: SchoolFence): IntermediateSchoolFenceModel {
        // Writing wraps the flat vertices in FenceVerticesHolder; the other fields copy across
        // unchanged.
        return IntermediateSchoolFenceModel(
            id = fence.id,
            schoolId = fence.schoolId,
            geofence = FenceVerticesHolder(fence.vertices),
            lat = fence.lat,
            lon = fence.lon
        )
    }

}
