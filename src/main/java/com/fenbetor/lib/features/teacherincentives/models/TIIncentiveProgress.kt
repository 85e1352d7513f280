/*
 * Serializable record of one user's accumulated time and completions for one incentive in one
 * classroom; empty() builds the starting record.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.arch.uuid.UUID
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.DurationSerializer
import com.fenbetor.lib.temporal.duration.seconds

import kotlinx.serialization.Serializable

/**
 * current is encoded through DurationSerializer, and completed falls back to an empty list when it
 * is absent from input.
 */
@Serializable
data class TIIncentiveProgress(
    val id: String,
    val classroomId: String,
    val incentiveId: String,
    @Serializable(with = DurationSerializer::class) val current: Duration,
    val completed: List<TIIncentiveCompleted> = emptyList(),
    val userId: String
) {
    companion object {
        /**
         * Starts at zero time with no completions, taking its id from a new UUID() on each call.
         */
        fun empty(classroomId: String, incentiveId: String, userId: String) = TIIncentiveProgress(
            id = UUID().toString(),
            classroomId = classroomId,
            incentiveId = incentiveId,
            current = 0.seconds,
            completed = emptyList(),
            userId = userId
        )
    }
}
