/*
 * Copy helpers that return new progress records with updated time, an appended completion, or
 * completions sorted newest first, leaving the receiver unchanged.
 */
@file:JvmName("TIIncentiveProgressKt")

package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.duration.Duration

/**
 * Appends to a mutable copy, so the original list is untouched; duplicate completions are not
 * checked.
 */
fun TIIncentiveProgress.with(completed: TIIncentiveCompleted, current: Duration): TIIncentiveProgress {
    return TIIncentiveProgress(
        id,
        classroomId,
        incentiveId,
        current,
        this.completed.toMutableList().apply { add(completed) },
        userId
    )
}

fun TIIncentiveProgress.with(current: Duration): TIIncentiveProgress {
    return TIIncentiveProgress(id, classroomId, incentiveId, current, completed, userId)
}

// Orders completions by date, latest first.
fun TIIncentiveProgress.sort(): TIIncentiveProgress {
    return TIIncentiveProgress(
        id, classroomId, incentiveId, current, completed.sortedWith(compareByDescending { it.date }),
        userId)
}
