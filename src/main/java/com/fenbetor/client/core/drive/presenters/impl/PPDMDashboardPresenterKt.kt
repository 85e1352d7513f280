package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDashboardData
import com.fenbetor.lib.features.drive.models.DMDashboardDataSeries
import com.fenbetor.lib.temporal.date.TimeUnit
import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now

/**
 * Builds one series point per calendar day, summing that day's minutes.
 */
internal fun List<DMCompletedSession>.toData(): DMDashboardData {
    // Empty input gives an all-zero dashboard spanning now to now, since min and max below would
    // be null.
    if (isEmpty()) {
        return DMDashboardData(
            maxDate = ZonedDateTime.now(),
            minDate = ZonedDateTime.now(),
            maxMinutes = 0.0,
            minMinutes = 0.0,
            distractedSeries = emptyList(),
            unDistractedSeries = emptyList()
        )
    }

    // Truncating start to the day makes sessions from the same day share one grouping key.
    val utcSessions = map {
        it.copy(start = it.start.startOf(TimeUnit.Days).atZoneSameTimestamp(TimeZone.current))
    }

    val distractedSeries = utcSessions.groupBy { it.start }.map { group ->
        DMDashboardDataSeries(group.key, group.value.map { it.distractedDuration.asMinutes }.reduce { a, b -> a + b })
    }.sortedBy { sequence -> sequence.date }

    val undistractedSeries = utcSessions.groupBy { it.start }.map { group ->
        DMDashboardDataSeries(group.key, group.value.map { it.duration.asMinutes }.reduce { a, b -> a + b })
    }.sortedBy { sequence -> sequence.date }

    // Safe to assert non-null: the list is non-empty past the early return.
    val startDate = utcSessions.map { it.start }.min()!!
    val endDate = utcSessions.map { it.start }.max()!!

    // Largest daily sum of either series, so grouped bars stay within it.
    val maxValue = (distractedSeries + undistractedSeries).map { it.minutes }.max()!!
    // The latest day is the max date, the earliest the min date.
    return DMDashboardData(
        maxDate = endDate, // Most recent time is start / left for a graph
        minDate = startDate, // Least recent time is end / right for a graph
        maxMinutes = maxValue,
        minMinutes = 0.0,
        distractedSeries = distractedSeries,
        unDistractedSeries = undistractedSeries
    )
}
