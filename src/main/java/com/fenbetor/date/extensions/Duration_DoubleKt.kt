/*
 * Builds Durations from Double amounts: each getter converts the whole part with toLong and adds
 * what a private helper derives from the fraction. A helper repeatedly keeps the fraction left
 * after truncating one unit and scales it to the next smaller unit, down to nanoseconds, and the
 * getter adds those parts with the plus methods from largest to smallest.
 */
@file:JvmName("Duration_DoubleKt")

package com.fenbetor.date.extensions

import com.fenbetor.date.PartialDuration

import org.threeten.bp.Duration

/**
 * Duration Creation Functions
 * Partials are made by chopping off stuff to the right of the decimal
 * then converting the partial to the right-neighbor and running it through
 * itself again to create a duration, then nanoseconds are used to bridge
 * the 1/1,000,000 gap.
 *
 */
val Double.nanos: Duration
    get() = Duration.ofNanos(this.toLong())

/**
 * An amount of 2.5 ms is 2 whole milliseconds plus 500000 nanoseconds from partialMS.
 */
val Double.ms: Duration
    get() {
        val partial = partialMS(this)
        return Duration.ofMillis(this.toLong())
            .plusNanos(partial.nanos)
    }

val Double.seconds: Duration
    get() {
        val partial = partialSeconds(this)
        return Duration.ofSeconds(this.toLong())
            .plusMillis(partial.ms)
            .plusNanos(partial.nanos)
    }

val Double.minutes: Duration
    get() {
        val partial = partialMinutes(this)
        return Duration.ofMinutes(this.toLong())
            .plusSeconds(partial.seconds)
            .plusMillis(partial.ms)
            .plusNanos(partial.nanos)
    }

val Double.hours: Duration
    get() {
        // For 1.5 hours, ofHours(1) plus the 30 minutes that partialHours derives from the 0.5
        // fraction.
        val partial = partialHours(this)
        return Duration.ofHours(this.toLong())
            .plusMinutes(partial.minutes)
            .plusSeconds(partial.seconds)
            .plusMillis(partial.ms)
            .plusNanos(partial.nanos)
    }

/**
 * A NaN amount gives a zero duration, since toLong and toInt both turn NaN into 0.
 */
val Double.days: Duration
    get() {
        val partial = partialDays(this)
        return Duration.ofDays(this.toLong())
            .plusHours(partial.hours)
            .plusMinutes(partial.minutes)
            .plusSeconds(partial.seconds)
            .plusMillis(partial.ms)
            .plusNanos(partial.nanos)
    }

/**
 * For 2.25 days the fraction 0.25 becomes hours 6.0, leaving zero for every smaller unit.
 */
private fun partialDays(days: Double): PartialDuration {
    // The fraction is cut with toLong, as the whole part is in the getter.
    val hours: Double = (days - days.toLong()) * 24
    // toInt truncates toward zero, so a negative amount yields negative parts that add up
    // consistently; an amount of -1.5 hours gives -1 h and -30 min.
    val minutes: Double = (hours - hours.toInt()) * 60
    val seconds: Double = (minutes - minutes.toInt()) * 60
    val ms: Double = (seconds - seconds.toInt()) * 1_000
    // The last toLong drops any fraction of a nanosecond.
    val nanos: Double = (ms - ms.toInt()) * 1_000_000
    return PartialDuration(
        hours.toLong(),
        minutes.toLong(),
        seconds.toLong(),
        ms.toLong(),
        nanos.toLong()
    )
}

private fun partialHours(hours: Double): PartialDuration {
    val minutes: Double = (hours - hours.toLong()) * 60
    val seconds: Double = (minutes - minutes.toInt()) * 60
    val ms: Double = (seconds - seconds.toInt()) * 1_000
    val nanos: Double = (ms - ms.toInt()) * 1_000_000
    return PartialDuration(
        0,
        minutes.toLong(),
        seconds.toLong(),
        ms.toLong(),
        nanos.toLong()
    )
}

private fun partialMinutes(minutes: Double): PartialDuration {
    val seconds: Double = (minutes - minutes.toLong()) * 60
    val ms: Double = (seconds - seconds.toInt()) * 1_000
    val nanos: Double = (ms - ms.toInt()) * 1_000_000
    return PartialDuration(
        0,
        0,
        seconds.toLong(),
        ms.toLong(),
        nanos.toLong()
    )
}

/**
 * An amount of 1.0625 seconds leaves 62.5 ms, giving 62 ms and 500000 nanoseconds.
 */
private fun partialSeconds(seconds: Double): PartialDuration {
    val ms: Double = (seconds - seconds.toLong()) * 1_000
    val nanos: Double = (ms - ms.toInt()) * 1_000_000
    return PartialDuration(
        0,
        0,
        0,
        ms.toLong(),
        nanos.toLong()
    )
}

private fun partialMS(ms: Double) : PartialDuration {
    val nanos: Double = (ms - ms.toLong()) * 1_000_000
    return PartialDuration(
        0,
        0,
        0,
        0,
        nanos.toLong()
    )
}
