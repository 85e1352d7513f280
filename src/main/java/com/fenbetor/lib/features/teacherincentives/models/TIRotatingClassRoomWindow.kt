/*
 * Pairs a classroom window rotation with a time zone.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.TimeZone

data class TIRotatingClassRoomWindow(
    val rotation: TIWindowRotation,
    val timeZone: TimeZone
)
