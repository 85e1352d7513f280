/*
 * Holds one drive's summary (endpoints, speeds, distance, distraction counts, call lengths and
 * point figures) as a kotlinx.serialization payload whose JSON keys are mostly snake_case. Most
 * measures, even coordinates and speeds, are carried as strings, while counts and flags are Ints.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the property name as the key where no SerialName is given, as for
 * start, end, seconds, points, distracted and undistracted. No property has a default, so decoding
 * fails if any key is absent.
 */
@Serializable
data class DMEndRequestData(
    val start: String,
    val end: String,
    val seconds: String,
    @SerialName("start_city")
    val startCity: String,
    @SerialName("end_city")
    val endCity: String,
    @SerialName("start_lat")
    val startLat: String,
    @SerialName("start_lon")
    val startLon: String,
    @SerialName("end_lat")
    val endLat: String,
    @SerialName("end_lon")
    val endLon: String,
    val points: String,
    @SerialName("gps_pins")
    val gpsPins: String,
    @SerialName("avg_speed_mph")
    val avgSpeedMph: String,
    @SerialName("max_speed_mph")
    val maxSpeedMph: String,
    @SerialName("distance_miles")
    val distanceMiles: String,
    @SerialName("pickup_distractions")
    val pickupDistractions: Int,
    @SerialName("phone_distractions")
    val phoneDistractions: Int,
    @SerialName("unlock_distractions")
    val unlockDistractions: Int,
    @SerialName("banked_points")
    val bankedPoints: String,
    @SerialName("unbankable_points")
    val unbankablePoints: String,
    @SerialName("call_length_list")
    val callLengthList: List<Int>,
    @SerialName("local_data_size_bytes")
    val localDataSizeBytes: Int,
    @SerialName("used_goal_mode")
    val usedGoalMode: Int,
    @SerialName("used_group_mode")
    val usedGroupMode: Int,
    @SerialName("points_cap")
    val pointsCap: String,
    val distracted: Int,
    val undistracted: Int,
    @SerialName("points_before")
    val pointsBefore: String
)
