/*
 * Resolves the progress record for one classroom and incentive from a given list.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.date.extensions.seconds
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import java.util.UUID

/**
 * Matching ignores userId, which only fills the new record, converted to a string.
 */
internal fun chGetProgressFor(
    progresses: List<TIIncentiveProgress>,
    classroomId: String,
    incentiveId: String,
    userId: Int
): TIIncentiveProgress {
    // Falls back to a fresh, empty progress record when none exists yet
    return progresses.firstOrNull { it.classroomId == classroomId && it.incentiveId == incentiveId }
        ?: TIIncentiveProgress(
            id = UUID.randomUUID().toString(),
            classroomId = classroomId,
            incentiveId = incentiveId,
            current = 0.seconds,
            completed = emptyList(),
            received = emptyMap(),
            userId = userId.toString()
        )
}
