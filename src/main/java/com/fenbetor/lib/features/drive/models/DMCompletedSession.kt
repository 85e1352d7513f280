/*
 * Holds one finished drive session as an immutable value: its route locations, distraction events,
 * points, timing, start and end cities, and a claimed flag. Durations and zoned timestamps are
 * encoded through the named serializers.
 */
package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeSerializer
import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.DurationSerializer
import kotlinx.serialization.Serializable

/**
 * The generated serializer uses property names as keys, so renaming a property changes the encoded
 * form and breaks reading data stored earlier.
 */
@Serializable
data class DMCompletedSession(
    val id: String,
    val locations: List<Location>,
    val distractions: List<DMDistraction>,
    val points: Double,
    @Serializable(with = DurationSerializer::class) val distractedDuration: Duration,
    @Serializable(with = DurationSerializer::class) val duration: Duration,
    @Serializable(with = ZonedDateTimeSerializer::class) val start: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class) val end: ZonedDateTime,
    val startCity: String,
    val endCity: String,
    val claimed: Boolean
)
