/*
 * Static classroom window holding dow, start and end times and a zone; Moshi reads start and end
 * from the JSON keys startFormatted and endFormatted.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

@JsonClass(generateAdapter = true)
data class TIStaticClassRoomWindow (
        val dow: Int,
        @Json(name = "endFormatted") val end: LocalTime,
        @Json(name = "startFormatted") val start: LocalTime,
        val timeZone: ZoneId
)
