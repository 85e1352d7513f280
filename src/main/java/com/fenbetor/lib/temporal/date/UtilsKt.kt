/*
 * Maps each threetenbp day-of-week constant onto the package's own DayOfWeek, letting
 * ZonedDate.dayOfWeek avoid exposing the library type.
 */
package com.fenbetor.lib.temporal.date

import org.threeten.bp.DayOfWeek.MONDAY
import org.threeten.bp.DayOfWeek.TUESDAY
import org.threeten.bp.DayOfWeek.WEDNESDAY
import org.threeten.bp.DayOfWeek.THURSDAY
import org.threeten.bp.DayOfWeek.FRIDAY
import org.threeten.bp.DayOfWeek.SATURDAY
import org.threeten.bp.DayOfWeek.SUNDAY

internal fun DayOfWeek.Companion.from(dayOfWeek: org.threeten.bp.DayOfWeek): DayOfWeek {
  // Covers all seven enum constants, so the when needs no else branch.
  return when (dayOfWeek) {
    MONDAY -> DayOfWeek.Monday
    TUESDAY -> DayOfWeek.Tuesday
    WEDNESDAY -> DayOfWeek.Wednesday
    THURSDAY -> DayOfWeek.Thursday
    FRIDAY -> DayOfWeek.Friday
    SATURDAY -> DayOfWeek.Saturday
    SUNDAY -> DayOfWeek.Sunday
  }
}
