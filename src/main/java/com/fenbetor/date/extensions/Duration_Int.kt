/*
 * Turns an Int count into a threeten Duration of the named unit by widening it to Long for the
 * matching factory.
 */
package com.fenbetor.date.extensions

import org.threeten.bp.Duration

/**
 * Negative counts give negative durations, e.g. -5 nanoseconds.
 */
val Int.nanos: Duration
    get() = Duration.ofNanos(toLong())

val Int.ms: Duration
    get() = Duration.ofMillis(toLong())

val Int.seconds: Duration
    get() = Duration.ofSeconds(toLong())

val Int.minutes: Duration
    get() = Duration.ofMinutes(toLong())

val Int.hours: Duration
    get() = Duration.ofHours(toLong())

val Int.days: Duration
    get() = Duration.ofDays(toLong())
