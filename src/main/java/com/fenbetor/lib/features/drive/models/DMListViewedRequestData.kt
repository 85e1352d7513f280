package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The request data describing how the user interacted with the Driving Mode list.
 */
@Serializable
data class DMListViewedRequestData(val points: String,
                                   @SerialName("session_count") val sessionCount: Int,
                                   val panned: Int,
                                   @SerialName("inspected_trips") val inspectedTrips: Int,
                                   @SerialName("inspected_distractions") val inspectedDistractions: Int,
                                   @SerialName("inspected_starts") val inspectedStarts: Int,
                                   @SerialName("inspected_ends") val inspectedEnds: Int,
                                   @SerialName("scoring_info_viewed") val infoViewed: Int,
                                   @SerialName("points_cap") val pointsCap: String)
