/*
 * Holds one user's progress on one incentive in a classroom as Moshi decodes it, with current read
 * through an adapter registered for Seconds.
 */
package com.fenbetor.moshi.intermediateModels

import com.fenbetor.moshi.qualifiers.Seconds
import com.fenbetor.teacherincentives.models.TIIncentiveCompleted
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

/**
 * completed and received may be null; the received map is keyed by LocalDateTime, so Moshi needs
 * an adapter for that key type.
 */
data class TIIncentiveProgressIntermediate(
    val id: String,
    val classroomId: String,
    val incentiveId: String,
    @field:Seconds val current: Duration,
    val completed: List<TIIncentiveCompleted>?,
    val received: Map<LocalDateTime, Boolean>?,
    val userId: String
)
