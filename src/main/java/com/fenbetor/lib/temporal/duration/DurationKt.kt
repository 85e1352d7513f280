/*
 * Builds a Duration by running the caller's block on a fresh DurationBuilder, then summing its
 * positive fields, from milliseconds up to days, into one ThreeTen duration. Fields that are zero
 * or negative are skipped, and if none is positive the result is a zero duration.
 */
package com.fenbetor.lib.temporal.duration

fun Duration.Companion.from(block: (builder: DurationBuilder) -> Unit): Duration {
    val builder = DurationBuilder()
    block(builder)
    // Stays null until the first positive unit; e.g. seconds = 30 and minutes = 1 give
    // ofSeconds(30) then plusMinutes(1), which is 90 seconds.
    var duration: org.threeten.bp.Duration? = null
    if (builder.ms > 0) {
        duration = org.threeten.bp.Duration.ofMillis(builder.ms)
    }
    if (builder.seconds > 0) {
        duration = if (duration != null) {
            duration.plusSeconds(builder.seconds) ?: org.threeten.bp.Duration.ofSeconds(
                builder.seconds
            )
        } else {
            org.threeten.bp.Duration.ofSeconds(builder.seconds)
        }
    }
    
    if (builder.minutes > 0) {
        duration = if (duration != null) {
            duration.plusMinutes(builder.minutes) ?: org.threeten.bp.Duration.ofMinutes(
                builder.minutes
            )
        } else {
            org.threeten.bp.Duration.ofMinutes(builder.minutes)
        }
    }
    
    if (builder.hours > 0) {
        duration = if (duration != null) {
            duration.plusHours(builder.hours) ?: org.threeten.bp.Duration.ofHours(
                builder.hours
            )
        } else {
            org.threeten.bp.Duration.ofHours(builder.hours)
        }
    }
    
    if (builder.days > 0) {
        duration = if (duration != null) {
            duration.plusDays(builder.days) ?: org.threeten.bp.Duration.ofDays(builder.days)
        } else {
            org.threeten.bp.Duration.ofDays(builder.days)
        }
    }
    
    return Duration(duration ?: AndroidDuration.ofMillis(0L))
}
