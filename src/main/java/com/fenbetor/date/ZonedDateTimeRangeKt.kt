/*
 * Folds ranges, sorted by start, into one running union; the wrappers differ in what an empty list
 * yields.
 */
@file:JvmName("ZonedDateTimeRangeKt")

package com.fenbetor.date

fun List<ZonedDateTimeRange>.union(): ZonedDateTimeRange? {
    var union: ZonedDateTimeRange? = null

    this.sortedBy { it.start }.forEach {
        val current = union
        // Ranges that don't touch the running union are skipped
        union = if (current == null) it else current.union(it) ?: current
    }

    return union
}
fun List<ZonedDateTimeRange>.unionOrFirst(): ZonedDateTimeRange {
    val union = union()
    // union() is null only for an empty list, where first() throws NoSuchElementException.
    return union ?: this.first()
}
fun List<ZonedDateTimeRange>.unionFirstOrNull(): ZonedDateTimeRange? {
    val union = union()
    return union ?: this.firstOrNull()
}
