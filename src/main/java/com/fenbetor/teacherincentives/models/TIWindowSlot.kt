package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalTime

/**
 * [TIWindowSlot] is a pair of times representing the start and end times for a time window.
 * The variable [start] is the time for the window to start, and [end] is the time the window should
 * end.
 *
 * @property start The time for the window to start.
 * @property end The time the window should end.
 */
@JsonClass(generateAdapter = true)
data class TIWindowSlot(val start: LocalTime, val end: LocalTime)
