/*
 * Returns updated copies of TIIncentiveProgress; the completed list and received map are copied
 * before being changed, so the receiver and its collections are left untouched.
 */
package com.fenbetor.teacherincentives.models

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

/**
 * Sets the flag for that time to true, overwriting any earlier value; all other entries are kept.
 */
fun TIIncentiveProgress.markReceived(
    completedDateTime: LocalDateTime
): TIIncentiveProgress = copy(
    received = received.toMutableMap().apply { set(completedDateTime, true) }
)

fun TIIncentiveProgress.with(
    completed: TIIncentiveCompleted,
    received: Map<LocalDateTime, Boolean>,
    current: Duration
) = TIIncentiveProgress(
    id = id,
    classroomId = classroomId,
    incentiveId = incentiveId,
    completed = this.completed.toMutableList().apply { add(completed) },
    current = current,
    received = received,
    userId = userId
)

/**
 * Unlike the three-argument overload, this resets received to empty, so every earlier received
 * mark is dropped when a completion is appended.
 */
fun TIIncentiveProgress.with(
    completed: TIIncentiveCompleted,
    current: Duration
) = TIIncentiveProgress(
    id = id,
    classroomId = classroomId,
    incentiveId = incentiveId,
    completed = this.completed.toMutableList().apply { add(completed) },
    current = current,
    received = emptyMap(),
    userId = userId
)

fun TIIncentiveProgress.with(
    current: Duration
) = TIIncentiveProgress(
    id = id,
    classroomId = classroomId,
    incentiveId = incentiveId,
    completed = completed,
    current = current,
    received = received,
    userId = userId
)

/**
 * Orders completions newest first by date; all other fields keep their values.
 */
fun TIIncentiveProgress.sort() = TIIncentiveProgress(
    id = id,
    classroomId = classroomId,
    incentiveId = incentiveId,
    completed = completed.sortedByDescending { it.date },
    current = current,
    received = received,
    userId = userId
)
