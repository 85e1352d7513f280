/*
 * Works out scheduling windows for one classroom or a list of classrooms from each classroom's
 * window settings. A classroom's window is tried first as a static window and then as a rotating
 * one. For a list, every classroom's result is merged into a single range.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.date.ZonedDateTimeRange
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.date.unionOrFirst
import com.fenbetor.date.unionFirstOrNull
import com.fenbetor.fenbetor.extensions.log

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

val TIClassRoom.timeZone: ZoneId
    get() {
        return attributes.window.timeZone
    }

/**
 * Returns a new TIClassRoom that keeps the id, attributes and students but carries the given
 * incentives.
 */
fun TIClassRoom.with(incentives: List<TIIncentive>): TIClassRoom {
    return TIClassRoom(id, attributes, incentives, students)
}

/**
 * The static form wins when both conversions succeed, and an Error is thrown if neither does. A
 * null result therefore only means the chosen window has no current range. The default date is
 * read from Clock on each call.
 */
fun TIClassRoom.currentWindow(date: ZonedDateTime = Clock.zonedNow()): ZonedDateTimeRange? {
    val staticWindow = attributes.window.toStatic()
    val rotatingWindow = attributes.window.toRotating()

    return when {
        staticWindow != null -> staticWindow.currentWindow(date)
        rotatingWindow != null -> rotatingWindow.currentWindow(date)
        else -> throw Error("Unkown TIClassRoom Window Type")
    }
}

fun TIClassRoom.nextWindow(date: ZonedDateTime = Clock.zonedNow()): ZonedDateTimeRange {
    val staticWindow = attributes.window.toStatic()
    val rotatingWindow = attributes.window.toRotating()

    return when {
        staticWindow != null -> staticWindow.nextWindow(date)
        rotatingWindow != null -> rotatingWindow.nextWindow(date)
        else -> throw Error("Unkown TIClassRoom Window Type")
    }
}

fun List<TIClassRoom>.nextAggregatedTimeWindow(date: ZonedDateTime = Clock.zonedNow()): ZonedDateTimeRange {
    return map { classroom -> classroom.nextWindow(date) }.unionOrFirst()
}

fun List<TIClassRoom>.currentAggregatedTimeWindow(date: ZonedDateTime = Clock.zonedNow()): ZonedDateTimeRange? {
    log.d("Examining Window for Time: ${date.format()}")

    // Classrooms with no current window are dropped before merging, so an inactive classroom does
    // not hide another's open window.
    return map { classroom -> classroom.currentWindow(date) }
            .filterNotNull()
            .unionFirstOrNull()
}
