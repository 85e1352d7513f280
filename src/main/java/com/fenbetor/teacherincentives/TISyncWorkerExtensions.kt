package com.fenbetor.teacherincentives

import com.fenbetor.date.extensions.asSeconds
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.value
import com.fenbetor.fenbetor.extensions.encrypt
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import org.json.JSONObject
import org.threeten.bp.ZoneId
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Numbers as they are sent and signed: up to 8 fraction digits with no trailing zeros, so 12.5 is
// "12.5" and 3.0 is "3", with a dot as the decimal separator and no grouping, whatever the device
// locale.
internal fun serverNumberFormat() = DecimalFormat().apply {
    minimumFractionDigits = 0
    maximumFractionDigits = 8
    decimalFormatSymbols = DecimalFormatSymbols(Locale.ROOT)
    isGroupingUsed = false
}

// SHA-1 over the session fields joined with a salt
internal fun CompletedAutoEarningSession.signature(): String {
    val formatter = serverNumberFormat()
    val pointsText = formatter.format(points)
    val latitudeText = formatter.format(startLocation.latitude)
    val longitudeText = formatter.format(startLocation.longitude)
    val extraPointsText = "00"
    val length = duration.toSeconds
    // Converted to UTC so the signed text does not depend on the device time zone.
    val startText = start.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime().format()
    val endText = end.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime().format()
    val salt = "SIGNATURE_SALT_PLACEHOLDER"
    // The fields are joined with no separators, so their order alone defines the signed text. For
    // example, points 12.5 and a length of 600 s make it start "12.5" + "00" + "600".
    return HashUtils.sha1("$pointsText$extraPointsText$length$latitudeText$longitudeText$startText$endText$salt")
}

// SHA-1 over the session fields joined with a salt
internal fun CompletedCampusSession.signature(): String {
    val formatter = serverNumberFormat()
    val pointsText = formatter.format(points)
    val campusPointsText = formatter.format(campusPoints)
    val timePointsText = formatter.format(timePoints)
    val length = duration.toSeconds
    val latitudeText = formatter.format(startLocation.latitude)
    val longitudeText = formatter.format(startLocation.longitude)
    val startText = start.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime().format()
    val endText = end.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime().format()
    val salt = "SIGNATURE_SALT_PLACEHOLDER"
    // Time points come before campus points here, which differs from the order the values are
    // computed in.
    return HashUtils.sha1("$pointsText$timePointsText$campusPointsText$length$latitudeText$longitudeText$startText$endText$salt")
}

internal fun CompletedGoalSession.encrypt(classes: Int, incentivesProgressed: List<String>, classesProgressed: List<String>): String {
    // Times are given in UTC and completed as 1 or 0. earning_mode is "Campus" only when schoolId
    // is set.
    val map = mutableMapOf(
            "points" to points,
            "attempted_points" to attemptedPoints,
            "start" to start.withZoneSameInstant(ZoneId.of("UTC"))
                    .toLocalDateTime().format(),
            "end" to end.withZoneSameInstant(ZoneId.of("UTC"))
                    .toLocalDateTime().format(),
            "goal_duration" to goalDuration.asSeconds,
            "completed_duration" to duration.asSeconds,
            "earning_mode" to if (schoolId != null) "Campus" else "Summer",
            "start_lat" to startLocation.latitude,
            "start_lon" to startLocation.longitude,
            "end_lat" to endLocation.latitude,
            "end_lon" to endLocation.longitude,
            "completed" to if (completed) 1 else 0,
            "classrooms_progress" to classesProgressed,
            "incentives_progressed" to incentivesProgressed,
            "total_classes" to classes
    )
    // Without a failed reason, the key is left out entirely.
    if (failedReason != null) map.put("failed_reason", failedReason.value)

    return JSONObject(map as Map<*, *>)
            .toString()
            .encrypt()
}

/**
 * distinct keeps the first occurrence of each id, in list order.
 */
internal fun List<TIIncentiveProgress>.uniqueClassRooms() = map { it.classroomId }.distinct()
internal fun List<TIIncentiveProgress>.uniqueIncentives() = map { it.incentiveId }.distinct()
