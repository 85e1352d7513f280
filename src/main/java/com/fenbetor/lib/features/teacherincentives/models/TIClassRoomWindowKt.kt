/*
 * Sorts a window into static (dow, start and end all set) or rotating, and hands overlap and
 * in-window checks to the matching typed window.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeRange
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.duration.Duration

/**
 * For example, dow and start set but end null counts as not static.
 */
val TIClassRoomWindow.isStatic: Boolean
    get() = (dow != null && end != null && start != null)

fun TIClassRoomWindow.toStatic(): TIStaticClassRoomWindow? = if (isStatic) {
    TIStaticClassRoomWindow(
        dow = dow!!,
        end = end!!,
        start = start!!,
        timeZone = timeZone
    )
} else null

/**
 * Any window that is not static is taken as rotating, so rotation!! throws if rotation is also
 * null.
 */
fun TIClassRoomWindow.toRotating(): TIRotatingClassRoomWindow? = if (!isStatic) {
    TIRotatingClassRoomWindow(
        rotation = rotation!!,
        timeZone = timeZone
    )
} else null

fun TIClassRoomWindow.overlap(range: ZonedDateTimeRange): Duration {
    val staticWindow = toStatic()
    val rotatingWindow = toRotating()

    // A static window without an overlap falls through to the rotating window
    if (staticWindow != null)
        staticWindow.overlap(range)?.let { return it }
    return rotatingWindow!!.overlap(range)
}

fun TIClassRoomWindow.isInWindow(
    date: ZonedDateTime = ZonedDateTime.now()
): Boolean {
    // Normalize to the same time zone
    val date = if (date.timeZone != timeZone) {
        // Keeps the same instant but expresses it in the window's zone before the check.
        date.atZoneSameTimestamp(timeZone)
    } else date

    val staticWindow = toStatic()
    val rotatingWindow = toRotating()

    // The rotation is consulted only when the window is not static.
    return if (staticWindow != null)
        staticWindow.isInWindow(date)
    else
        rotatingWindow!!.isInWindow(date)
}
