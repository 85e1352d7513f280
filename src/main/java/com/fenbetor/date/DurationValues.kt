/*
 * Holds a duration as six Long fields, nanoseconds up to days.
 */
package com.fenbetor.date

data class DurationValues(val nanos: Long, val ms: Long, val seconds: Long, val minutes: Long, val hours: Long, val days: Long)
