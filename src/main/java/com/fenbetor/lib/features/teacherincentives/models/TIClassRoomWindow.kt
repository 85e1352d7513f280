/*
 * Holds one classroom window as deserialized: optional dow, start and end times and rotation, plus
 * a required time zone.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.LocalTime
import com.fenbetor.lib.temporal.date.LocalTimeSerializer
import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.TimeZoneSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only timeZone lacks a default; start and end are read from the startFormatted and endFormatted
 * keys.
 */
@Serializable
data class TIClassRoomWindow(
    val dow: Int? = null,

    @Serializable(with = LocalTimeSerializer::class)
    @SerialName("endFormatted")
    val end: LocalTime? = null,

    @Serializable(with = LocalTimeSerializer::class)
    @SerialName("startFormatted")
    val start: LocalTime? = null,

    val rotation: TIWindowRotation? = null,

    @Serializable(with = TimeZoneSerializer::class)
    val timeZone: TimeZone
)
