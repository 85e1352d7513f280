/*
 * Pairs a TIWindowRotation with a threetenbp ZoneId time zone.
 */
package com.fenbetor.teacherincentives.models

import org.threeten.bp.ZoneId

data class TIRotatingClassRoomWindow(
    val rotation: TIWindowRotation,
    val timeZone: ZoneId
)
