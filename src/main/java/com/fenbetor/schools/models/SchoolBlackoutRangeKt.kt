/*
 * Tests whether a date, defaulting to Clock.now(), lies within the inclusive start-to-end range.
 */
package com.fenbetor.schools.models

import com.fenbetor.date.extensions.Clock
import org.threeten.bp.LocalDateTime

fun SchoolBlackoutRange.dateIsIn(date: LocalDateTime = Clock.now()): Boolean {
    return date in start..end
}
