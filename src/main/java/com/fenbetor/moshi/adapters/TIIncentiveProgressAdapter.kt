/*
 * Converts TIIncentiveProgress to and from TIIncentiveProgressIntermediate. The id fields, current
 * and userId copy across unchanged. Only completed and received are treated differently: an empty
 * list or map is written as null, and null is read back as empty.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.moshi.intermediateModels.TIIncentiveProgressIntermediate
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TIIncentiveProgressAdapter {
    @ToJson
    fun toJson(progress: TIIncentiveProgress): TIIncentiveProgressIntermediate {
        return TIIncentiveProgressIntermediate(
            id = progress.id,
            classroomId = progress.classroomId,
            incentiveId = progress.incentiveId,
            current = progress.current,
            completed = if(progress.completed.isEmpty()) null else progress.completed,
            received = if(progress.received.isEmpty()) null else progress.received,
            userId = progress.userId
        )
    }

    @FromJson
    fun fromJson(intermediate: TIIncentiveProgressIntermediate): TIIncentiveProgress {
        return TIIncentiveProgress(
            id = intermediate.id,
            classroomId = intermediate.classroomId,
            incentiveId = intermediate.incentiveId,
            current = intermediate.current,
            completed = intermediate.completed ?: listOf(),
            received = intermediate.received ?: mapOf(),
            userId = intermediate.userId
        )
    }
}
