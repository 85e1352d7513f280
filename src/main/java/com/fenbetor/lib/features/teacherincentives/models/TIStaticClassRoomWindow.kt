/*
 * Describes one fixed weekly class-room window by day of week, local start and end times and time
 * zone, read and written with custom serializers.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.LocalTime
import com.fenbetor.lib.temporal.date.LocalTimeSerializer
import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.TimeZoneSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The times use the startFormatted and endFormatted keys in serialized form.
 */
@Serializable
data class TIStaticClassRoomWindow(
        val dow:Int,
        @SerialName("endFormatted") @Serializable(with = LocalTimeSerializer::class) val end: LocalTime,
        @SerialName("startFormatted") @Serializable(with = LocalTimeSerializer::class) val start: LocalTime,
        @Serializable(with = TimeZoneSerializer::class) val timeZone: TimeZone
)
