/*
 * Sorts a classroom window into static when dow, end and start are all set, otherwise rotating,
 * and sends overlap checks to the matching form.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.date.ZonedDateTimeRange

val TIClassRoomWindow.isStatic get() = dow != null && end != null && start != null

fun TIClassRoomWindow.toStatic() =
    if (isStatic) TIStaticClassRoomWindow(dow!!, end!!, start!!, timeZone) else null

/**
 * Any window that isn't static must carry a rotation, or the !! throws.
 */
fun TIClassRoomWindow.toRotating() =
    if (!isStatic) TIRotatingClassRoomWindow(rotation!!, timeZone) else null

fun TIClassRoomWindow.overlap(range: ZonedDateTimeRange) =
    toStatic()?.overlap(range) ?: toRotating()!!.overlap(range)
