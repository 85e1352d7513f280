/*
 * Serializable record of one distraction: its type label, the locations involved and a time
 * deduction.
 */
package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.DurationSerializer
import kotlinx.serialization.Serializable

/**
 * The deduction field is encoded and decoded through DurationSerializer.
 */
@Serializable
data class DMDistraction(
    val type: String,
    val locations: List<Location>,
    @Serializable(with = DurationSerializer::class)
    val deduction: Duration
)
