package com.fenbetor.date.extensions

import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Create LocalTime from string and pattern
 */
fun LocalTime(time: String, pattern: String = "HH:mm:ss"): LocalTime {
    // Default pattern needs two-digit hours, minutes and seconds, so "9:05" fails to parse.
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return LocalTime.parse(time, formatter)
}

/**
 * Get difference between LocalTime's
 * ```
 *  val diff = LocalTime("00:00:00") - LocalTime("00:00:02")
 *  println("Time between: ${diff.abs().seconds} secs")
 * ```
 */
operator fun LocalTime.minus(time: LocalTime): Duration {
    // Times do not wrap midnight: 23:00 minus 01:00 gives minus 22 hours, not two.
    return Duration.between(this, time)
}

/**
 * Format LocalTime to string
 */
fun LocalTime.format(format: String = "HH:mm:ss", zoneId: ZoneId? = null): String {
    // Zone fields like z need a zone; without zoneId such patterns throw when formatting.
    return format(
        if (zoneId != null)
            DateTimeFormatter.ofPattern(format).withZone(zoneId)
        else
            DateTimeFormatter.ofPattern(format)
    )
}
