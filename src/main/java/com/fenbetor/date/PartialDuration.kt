/*
 * Holds five Long parts of a duration, hours down to nanoseconds.
 */
package com.fenbetor.date

data class PartialDuration(val hours: Long, val minutes: Long, val seconds: Long, val ms: Long, val nanos: Long)
