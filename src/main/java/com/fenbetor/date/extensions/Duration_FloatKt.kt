/*
 * Builds Durations from Float amounts like the Double versions: toLong supplies the whole part and
 * a private helper scales the leftover fraction down through each smaller unit. The fraction is
 * taken in Float, then widened to Double by the first multiplication, so the later steps run in
 * Double.
 */
@file:JvmName("Duration_FloatKt")

package com.fenbetor.date.extensions

import com.fenbetor.date.PartialDuration

import org.threeten.bp.Duration

/**
 * Float keeps 24 significant bits, so 16777217f is already 16777216 before toLong, and large
 * counts lose precision before reaching the Duration.
 */
val Float.nanos: Duration
    get() = Duration.ofNanos(this.toLong())

val Float.ms: Duration
    get() {
        val partial = partialMS(this)
        return Duration.ofMillis(this.toLong())
            .plusNanos(partial.nanos)
    }

val Float.seconds: Duration
    get() {
        val partial = partialSeconds(this)
        return Duration.ofSeconds(this.toLong())
            .plusMillis(partial.ms)
            .plusNanos(partial.nanos)
    }

val Float.minutes: Duration
    get() {
        val partial = partialMinutes(this)
        return Duration.ofMinutes(this.toLong())
            .plusSeconds(partial.seconds)
            .plusMillis(partial.ms)
            .plusNanos(partial.nanos)
    }

val Float.hours: Duration
    get() {
        val partial = partialHours(this)
        return Duration.ofHours(this.toLong())
            .plusMinutes(partial.minutes)
            .plusSeconds(partial.seconds)
            .plusMillis(partial.ms)
            .plusNanos(partial.nanos)
    }

val Float.days: Duration
    get() {
        // For 1.5f days, ofDays(1) plus 12 hours from partialDays, with every smaller part zero.
        val partial = partialDays(this)
        return Duration.ofDays(this.toLong())
            .plusHours(partial.hours)
            .plusMinutes(partial.minutes)
            .plusSeconds(partial.seconds)
            .plusMillis(partial.ms)
            .plusNanos(partial.nanos)
    }

private fun partialDays(days: Float): PartialDuration {
    // Each helper's first multiplier is a Double literal; with a plain 24 the product would stay
    // Float and not match the declared Double type.
    val hours: Double = (days - days.toLong()) * 24.0
    val minutes: Double = (hours - hours.toInt()) * 60
    val seconds: Double = (minutes - minutes.toInt()) * 60
    val ms: Double = (seconds - seconds.toInt()) * 1_000
    // Intermediate toInt calls truncate toward zero, and the final toLong drops fractions of a
    // nanosecond.
    val nanos: Double = (ms - ms.toInt()) * 1_000_000
    return PartialDuration(
        hours.toLong(),
        minutes.toLong(),
        seconds.toLong(),
        ms.toLong(),
        nanos.toLong()
    )
}

private fun partialHours(hours: Float): PartialDuration {
    val minutes: Double = (hours - hours.toLong()) * 60.0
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

private fun partialMinutes(minutes: Float): PartialDuration {
    // For 2.5f minutes the fraction 0.5 becomes 30 seconds with zero ms and nanos.
    val seconds: Double = (minutes - minutes.toLong()) * 60.0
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

private fun partialSeconds(seconds: Float): PartialDuration {
    val ms: Double = (seconds - seconds.toLong()) * 1_000.0
    val nanos: Double = (ms - ms.toInt()) * 1_000_000
    return PartialDuration(
        0,
        0,
        0,
        ms.toLong(),
        nanos.toLong()
    )
}

/**
 * An amount of 0.25f ms gives 250000 nanoseconds, the only part this helper sets.
 */
private fun partialMS(ms: Float) : PartialDuration {
    val nanos: Double = (ms - ms.toLong()) * 1_000_000.0
    return PartialDuration(
        0,
        0,
        0,
        0,
        nanos.toLong()
    )
}
