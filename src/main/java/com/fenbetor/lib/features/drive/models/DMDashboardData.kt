/*
 * Bundles date and minute bounds with distracted and undistracted per-date minute series for a
 * dashboard.
 */
package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.temporal.date.ZonedDateTime

data class DMDashboardData(
    val maxDate: ZonedDateTime,
    val minDate: ZonedDateTime,
    val maxMinutes: Double,
    val minMinutes: Double,
    val distractedSeries: List<DMDashboardDataSeries>,
    val unDistractedSeries: List<DMDashboardDataSeries>
)
