package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDashboardData
import com.fenbetor.lib.features.drive.models.DMDashboardDataSeries
import com.fenbetor.lib.temporal.date.TimeUnit
import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import kotlin.math.max

/**
 * Builds one series point per calendar day, summing that day's minutes.
 */
internal fun List<DMCompletedSession>.toData(): DMDashboardData {
    // Empty input gives an all-zero dashboard spanning now to now, since min and max below would
    // be null.
    if (isEmpty()) {
        return DMDashboardData(
            startDate = ZonedDateTime.now(),
            endDate = ZonedDateTime.now(),
            maximumValueInMinutes = 0.0,
            currentStreak = 0.0,
            distractedSeries = emptyList(),
            undistractedSeries = emptyList()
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

    // Largest single session, not the largest daily sum, so grouped bars can exceed it.
    val maxValue = utcSessions
        .map { max(it.duration.asMinutes, it.distractedDuration.asMinutes) }
        .max()!!
    // Start and end are swapped on purpose for right-to-left graph order.
    return DMDashboardData(
        startDate = endDate, // Most recent time is start / left for a graph
        endDate = startDate, // Least recent time is end / right for a graph
        maximumValueInMinutes = maxValue,
        currentStreak = 0.0,
        distractedSeries = distractedSeries,
        undistractedSeries = undistractedSeries
    )
}
