package com.fenbetor.schools.models

import com.fenbetor.date.TimeRange
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalTime

/**
 * The JSON keys start_formatted and end_formatted map to start and end.
 */
@JsonClass(generateAdapter = true)
data class SchoolTimeWindow(
    val dow: Int,
    @Json(name = "start_formatted") val start: LocalTime,
    @Json(name = "end_formatted") val end: LocalTime
) {
    val range: TimeRange
        get() = TimeRange(start, end)
}
