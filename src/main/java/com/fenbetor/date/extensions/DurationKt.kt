/*
 * Reads a Duration as Long or Double unit totals, splits it into per-unit remainders, and picks
 * the shorter or longer of two.
 */
@file:JvmName("DurationKt")

package com.fenbetor.date.extensions

import com.fenbetor.date.DurationValues

import org.threeten.bp.Duration

val Duration.toNanos: Long
    get() = this.toNanos()

val Duration.toMS: Long
    get() = this.toMillis()

val Duration.toSeconds: Long
    get() = this.seconds

val Duration.toMinutes: Long
    get() = this.toMinutes()

val Duration.toHours: Long
    get() = this.toHours()

val Duration.toDays: Long
    get() = this.toDays()

/**
 * Each fractional total is the previous one divided down from nanoseconds, so 90 minutes gives
 * asHours 1.5.
 */
val Duration.asNanos: Double
    get() = toNanos().toDouble()
val Duration.asMS: Double
    get() = asNanos / 1e6
val Duration.asSeconds: Double
    get() = asMS / 1_000
val Duration.asMinutes: Double
    get() = asSeconds / 60
val Duration.asHours: Double
    get() = asMinutes / 60
val Duration.asDays: Double
    get() = asHours / 24

val Duration.values: DurationValues
    get() {
        // Each part is its unit's total minus the next larger unit's total scaled down; for 1 d 1
        // h 1 min 1 s, toHours 25 minus 24 gives 1 hour.
        val days: Long = this.toDays
        val hours: Long = (toHours - days * 24)
        val minutes: Long = toMinutes - (toHours * 60)
        val seconds: Long = toSeconds - (toMinutes * 60)
        val ms: Long = toMS - (toSeconds * 1_000)
        val nanos: Long = toNanos - (toMS * 1_000_000)
        return DurationValues(nanos, ms, seconds, minutes, hours, days)
    }

fun min(lhs: Duration, rhs: Duration): Duration {
    return if (lhs > rhs) rhs else lhs
}

fun max(lhs: Duration, rhs: Duration): Duration {
    return if (lhs < rhs) rhs else lhs
}
