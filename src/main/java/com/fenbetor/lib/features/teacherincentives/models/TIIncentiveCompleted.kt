package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.LocalDateTimeSerializer
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.DurationSerializer
import kotlinx.serialization.Serializable

/** Represents a completed incentive */
@Serializable
data class TIIncentiveCompleted constructor(
    @Serializable(LocalDateTimeSerializer::class)
    val date: LocalDateTime,

    @Serializable(DurationSerializer::class)
    val duration: Duration
)
