/*
 * One dashboard point pairing a zoned date with minutes.
 */
package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.temporal.date.ZonedDateTime

data class DMDashboardDataSeries(
    val date: ZonedDateTime,
    val minutes: Double
)
