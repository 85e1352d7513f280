/*
 * Same unit properties for Long, passing the count unchanged to the Duration factories.
 */
package com.fenbetor.date.extensions

import org.threeten.bp.Duration

val Long.nanos: Duration
    get() = Duration.ofNanos(this)

val Long.ms: Duration
    get() = Duration.ofMillis(this)

val Long.seconds: Duration
    get() = Duration.ofSeconds(this)

val Long.minutes: Duration
    get() = Duration.ofMinutes(this)

val Long.hours: Duration
    get() = Duration.ofHours(this)

/**
 * ofDays, like ofHours and ofMinutes, throws ArithmeticException when the count in seconds
 * overflows Long.
 */
val Long.days: Duration
    get() = Duration.ofDays(this)
