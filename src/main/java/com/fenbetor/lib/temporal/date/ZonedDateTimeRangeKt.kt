package com.fenbetor.lib.temporal.date

// Merges the ranges in start order; a range that doesn't touch the merged one is skipped
fun List<ZonedDateTimeRange>.union(): ZonedDateTimeRange? = sortedBy { it.start }.fold(null as ZonedDateTimeRange?) { acc: ZonedDateTimeRange?, range: ZonedDateTimeRange ->
    if (acc == null) range
    else acc union range ?: acc
}
/**
 * Throws on an empty list.
 */
fun List<ZonedDateTimeRange>.unionOrFirst(): ZonedDateTimeRange = union() ?: first()

/**
 * Null on an empty list.
 */
fun List<ZonedDateTimeRange>.unionFirstOrNull(): ZonedDateTimeRange? = union() ?: firstOrNull()
