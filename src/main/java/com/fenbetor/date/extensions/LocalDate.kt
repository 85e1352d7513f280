/*
 * Parses and formats LocalDate values with pattern strings, defaulting to year-month-day, and
 * builds a fresh DateTimeFormatter on every call.
 */
package com.fenbetor.date.extensions

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Create LocalDate from string and pattern
 */
fun LocalDate(date: String, pattern: String = "yyyy-MM-dd"): LocalDate {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    // Text not matching the pattern throws, e.g. "2020-2-1" fails "yyyy-MM-dd".
    return LocalDate.parse(date, formatter)
}

/**
 * Format LocalDate to string
 */
fun LocalDate.format(format: String = "yyyy-MM-dd", zoneId: ZoneId? = null): String {
    // The zone shows only through zone fields in the pattern.
    return format(
        if (zoneId != null)
            DateTimeFormatter.ofPattern(format).withZone(zoneId)
        else
            DateTimeFormatter.ofPattern(format)
    )
}
