package com.fenbetor.schools.models

import com.fenbetor.date.DateTimeRange
import com.fenbetor.date.extensions.seconds
import com.fenbetor.fenbetor.services.gps.GpsPoint
import org.threeten.bp.Duration

fun UserSchool.contains(location: GpsPoint): Boolean {
    return fenceThatContains(location) != null
}

/**
 * When fences overlap, the first fence in list order that contains the point is returned. An empty
 * list gives null.
 */
fun UserSchool.fenceThatContains(location: GpsPoint): SchoolFence? =
    fences.find {
        it.contains(location)
    }

// Sums the overlap of each day of the range with the school time windows of that day's weekday.
fun UserSchool.includedDuration(range: DateTimeRange): Duration {
  // The range is split at day boundaries first so that each piece fits into a single day before it
  // becomes a time range.
  val included = range.splitOnDay()

  var sum = 0.seconds
  // Overlaps are summed per window, so if two windows overlap each other, the shared time is
  // counted twice. A window's dow is a bitmask of its days, Sunday the highest of seven bits and
  // Saturday the lowest.
  included.forEach { included ->
      val dayBit = 1 shl ((13 - included.start.dayOfWeek.value) % 7)
      windows.filter { (it.dow and dayBit) != 0 }.forEach { window ->
          sum += window.range.overlap(included.toTimeRange())
      }
  }
  return sum
}

/**
 * A school of the user as the server sends it; UserSchoolJsonAdapter reads its ten fields.
 */
data class UserSchool(
    val id: Int,
    val name: String,
    val abbrev: String,
    val fences: List<SchoolFence>,
    val freePoints: Boolean,
    val highSchool: Boolean,
    val corporate: Boolean,
    val address: SchoolAddress,
    val blackoutRanges: List<SchoolBlackoutRange>,
    val windows: List<SchoolTimeWindow>
)
