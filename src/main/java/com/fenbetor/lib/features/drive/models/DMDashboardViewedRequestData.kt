/*
 * Serializable record of a dashboard view, with its counts, toggled time intervals and chart
 * interaction.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kotlin names differ from the keys: intervalsToggled maps to graph_durations_toggled and
 * tappedChart to chart_interaction, while points keeps its name.
 */
@Serializable
data class DMDashboardViewedRequestData(
    val points: String,
    @SerialName("session_count")
    val sessionCount: Int,
    @SerialName("graph_durations_toggled")
    val intervalsToggled: List<DMDashboardTimeInterval>,
    @SerialName("chart_interaction")
    val tappedChart: Int
)
