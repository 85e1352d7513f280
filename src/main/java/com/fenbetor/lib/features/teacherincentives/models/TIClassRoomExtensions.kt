/*
 * Extension helpers that resolve a classroom's time zone and its current or next window by
 * dispatching on the window's static or rotating form, then combine windows across a list of
 * classrooms.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeRange
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.date.unionFirstOrNull
import com.fenbetor.lib.temporal.date.unionOrFirst

val TIClassRoom.timeZone: TimeZone
    get() = this.attributes.window.timeZone

/**
 * Returns a new TIClassRoom that keeps id, attributes and students and swaps in the given
 * incentives, leaving the receiver unchanged.
 */
fun TIClassRoom.with(incentives: List<TIIncentive>): TIClassRoom {
    return TIClassRoom(
        id = this.id,
        attributes = this.attributes,
        incentives = incentives,
        students = this.students
    )
}

fun TIClassRoom.currentWindow(date: ZonedDateTime = ZonedDateTime.now()): ZonedDateTimeRange? {
    val staticWindow = this.attributes.window.toStatic()
    val rotatingWindow = this.attributes.window.toRotating()
    // Static is tried first, so a window converting to both forms counts as static; one converting
    // to neither throws Error.
    return if (staticWindow != null) {
        staticWindow.currentWindow(date)
    } else if (rotatingWindow != null) {
        rotatingWindow.currentWindow(date)
    } else {
        throw Error("Unkown TIClassRoom Window Type")
    }
}

fun TIClassRoom.nextWindow(date: ZonedDateTime = ZonedDateTime.now()): ZonedDateTimeRange {
    val staticWindow = this.attributes.window.toStatic()
    val rotatingWindow = this.attributes.window.toRotating()
    return if (staticWindow != null) {
        staticWindow.nextWindow(date)
    } else if (rotatingWindow != null) {
        rotatingWindow.nextWindow(date)
    } else {
        throw Error("Unkown TIClassRoom Window Type")
    }
}

/**
 * One date is passed to every classroom, so all windows are judged at the same instant; an Error
 * from any classroom propagates.
 */
fun List<TIClassRoom>.nextAggregatedTimeWindow(date: ZonedDateTime = ZonedDateTime.now()): ZonedDateTimeRange
        = this.map { it.nextWindow(date) }.unionOrFirst()

/**
 * Classrooms with no current window are dropped before combining.
 */
fun List<TIClassRoom>.currentAggregatedTimeWindow(date: ZonedDateTime = ZonedDateTime.now()): ZonedDateTimeRange?
        = this.mapNotNull { it.currentWindow(date) }.unionFirstOrNull()
