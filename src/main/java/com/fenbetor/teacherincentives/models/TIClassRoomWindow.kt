/*
 * Holds a classroom's window settings read from JSON: optional day, start and end times and
 * rotation, plus a required time zone.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

@JsonClass(generateAdapter = true)
data class TIClassRoomWindow(
        val dow: Int?,
        @Json(name = "endFormatted")
        val end: LocalTime?,
        @Json(name = "startFormatted")
        val start: LocalTime?,
        val rotation: TIWindowRotation?,
        val timeZone: ZoneId
)
