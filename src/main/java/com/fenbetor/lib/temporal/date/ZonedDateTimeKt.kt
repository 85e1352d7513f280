@file:JvmName("ZonedDateTimeKt")

package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.Clock

/**
 * Convert ZonedDateTime to LocalDate in its own zone
 */
inline fun ZonedDateTime.toLocalDate() = toLocalDateTime().toDate()

/**
 * Convert ZonedDateTime to LocalTime in its own zone
 */
inline fun ZonedDateTime.toLocalTime() = toLocalDateTime().toTime()

/**
 * Create range ending at passed ZonedDateTime
 */
inline fun ZonedDateTime.rangeEnding(end: ZonedDateTime)
        = ZonedDateTimeRange(this, end)

/**
 * Create range starting at passed ZonedDateTime
 */
inline fun ZonedDateTime.rangeStarting(start: ZonedDateTime)
        = ZonedDateTimeRange(start, this)

/**
 * Find min value, throwing instead of returning null when no dates are passed.
 */
inline fun min(vararg dates: ZonedDateTime) = (if (dates.isEmpty()) throw Exception("Must pass in 1 or more dates") else dates.min())!!

/**
 * Find max value, throwing instead of returning null when no dates are passed.
 */
inline fun max(vararg dates: ZonedDateTime) = (if (dates.isEmpty()) throw Exception("Must pass in 1 or more dates") else dates.max())!!

/**
 * Get the current secure time
 */
inline fun ZonedDateTime.Companion.now() = Clock.secureZonedDateTime()
