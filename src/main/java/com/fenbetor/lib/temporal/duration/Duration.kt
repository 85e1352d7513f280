package com.fenbetor.lib.temporal.duration

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Serialized as total milliseconds through DurationSerializer, so any sub-millisecond part is
 * dropped. The component fields split the total, e.g. 90061001 ms gives days 1, hours 1, minutes
 * 1, seconds 1, ms 1.
 */
@Serializable(with = DurationSerializer::class)
class Duration internal constructor(internal val rawDuration: org.threeten.bp.Duration) : Comparable<Duration> {
    /** Milliseconds read only. */
    val ms: Long
        get() = (rawDuration.toMillis() - toSeconds * 1000)

    /** Seconds read only. */
    val seconds: Long
        get() = (rawDuration.seconds - toMinutes * 60)

    /** Minutes read only. */
    val minutes: Long
        get() = (rawDuration.toMinutes() - toHours * 60)

    /** Hours read only. */
    val hours: Long
        get() = (rawDuration.toHours() - toDays * 24)

    /** Days read only. */
    val days: Long
        get() = (rawDuration.toDays())

    /** Total milliseconds read only. */
    val toMs: Long
        get() = (rawDuration.toMillis())

    /** Total seconds read only. */
    val toSeconds: Long
        get() = (rawDuration.seconds)

    /** Total minutes read only. */
    val toMinutes: Long
        get() = (rawDuration.toMinutes())

    /** Total hours read only. */
    val toHours: Long
        get() = (rawDuration.toHours())

    /** Total days read only. */
    val toDays: Long
        get() = (rawDuration.toDays())

    /** Total milliseconds with decimals read only. */
    val asMs: Double
        get() = rawDuration.toNanos() / 1000000.0

    /** Total seconds with decimals read only. */
    val asSeconds: Double
        get() = asMs / 1000.0

    /** Total minutes with decimals read only. */
    val asMinutes: Double
        get() = asSeconds / 60.0

    /** Total hours with decimals read only. */
    val asHours: Double
        get() = asMinutes / 60.0

    /** Total days with decimals read only. */
    val asDays: Double
        get() = asHours / 24.0

    /**
     * Builds a new instance from the summed threetenbp value; neither operand changes.
     */
    operator fun plus(duration: Duration) : Duration {
        val newRawDuration = rawDuration.plus(duration.rawDuration)
        return Duration(newRawDuration)
    }
    /**
     * Builds a new instance from the difference; a larger right operand gives a negative duration.
     */
    operator fun minus(duration: Duration) : Duration {
        val newRawDuration = rawDuration.minus(duration.rawDuration)
        return Duration(newRawDuration)
    }

    /**
     * Ordering follows the wrapped threetenbp duration, including nanoseconds.
     */
    override operator fun compareTo(other: Duration): Int = rawDuration.compareTo(other.rawDuration)

    /**
     * Gets the smaller of two durations.
     *
     * @see Math.min
     */
    fun min(lhs: Duration, rhs: Duration) = if (lhs.rawDuration > rhs.rawDuration) rhs else lhs

    /**
     * Gets the larger of two durations.
     *
     * @see Math.max
     */
    fun max(lhs: Duration, rhs: Duration) = if (lhs.rawDuration < rhs.rawDuration) rhs else lhs

    /**
     * Left empty so that extensions such as from can be declared on Duration.Companion.
     */
    companion object {}
}
