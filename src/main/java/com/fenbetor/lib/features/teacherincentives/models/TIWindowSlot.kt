package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.LocalTime
import com.fenbetor.lib.temporal.date.LocalTimeSerializer
import kotlinx.serialization.Serializable

/**
 * window time slot with start and end time
 */
@Serializable
data class TIWindowSlot(@Serializable(LocalTimeSerializer::class) val start: LocalTime,
                          @Serializable(LocalTimeSerializer::class) val end: LocalTime)
