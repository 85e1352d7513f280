/*
 * Wraps a ThreeTen LocalTime, a time of day with no date or zone, and offers parsing, formatting,
 * field getters, combination with a LocalDate and Duration arithmetic. Each method returns a new
 * instance rather than altering this one. The default pattern here is "HH:mm:ss", but
 * LocalTimeSerializer uses "HH:mm" instead.
 */
package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.duration.Duration
import kotlinx.serialization.Serializable
import org.threeten.bp.format.DateTimeFormatter

/***
 * LocalTime, as defined by ThreeTen spec
 */
@Serializable(with = LocalTimeSerializer::class)
class LocalTime(internal val rawTime: org.threeten.bp.LocalTime) : Comparable<LocalTime> {
    companion object;

    /***
     * Secondary Constructors
     */
    constructor(timeString: String, format: String = "HH:mm:ss")
            : this(org.threeten.bp.LocalTime.parse(timeString, DateTimeFormatter.ofPattern(format)))

    /***
     * Utilities
     */
    fun format(format: String = "HH:mm:ss"): String {
        val formatter = DateTimeFormatter.ofPattern(format)
        return rawTime.format(formatter)
    }

    /***
     * Discrete time elements
     */
    val ms
        get() = (rawTime.nano / 1000000L)
    val second
        get() = rawTime.second.toLong()
    val minute
        get() = rawTime.minute.toLong()
    val hour
        get() = rawTime.hour.toLong()

    /***
     * Transformations
     */
    fun atDate(date: LocalDate): LocalDateTime {
        // Reads date.rawDate to join this time with that day, giving the LocalDateTime wrapper.
        return LocalDateTime(rawTime.atDate(date.rawDate))
    }

    /***
     * Math
     */
    fun plus(duration: Duration): LocalTime {
        // LocalTime arithmetic wraps around midnight, so 23:00 plus two hours gives 01:00, not an
        // error.
        return LocalTime(rawTime.plus(duration.rawDuration))
    }
    fun minus(duration: Duration): LocalTime {
        return LocalTime(rawTime.minus(duration.rawDuration))
    }
    fun minus(time: LocalTime): com.fenbetor.lib.temporal.duration.Duration {
        // Measured from this to time, so 08:00.minus(09:30) is positive ninety minutes.
        return com.fenbetor.lib.temporal.duration.Duration(org.threeten.bp.Duration.between(rawTime, time.rawTime))
    }

    /***
     * Comparable<>
     */
    override fun compareTo(other: LocalTime): Int {
        return rawTime.compareTo(other.rawTime)
    }
}
