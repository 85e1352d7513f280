/*
 * Turns aggregated incentive progress and earning-session models into display values. Progress
 * ratios and titles need a repository lookup for each item, so they are suspend functions.
 * Completion labels, session titles, durations and point totals are built from the models alone.
 * Each list result keeps the input order, with one output per input item.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import com.fenbetor.date.extensions.asSeconds
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.toHours
import com.fenbetor.date.extensions.values
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.AggregatedEarningSession
import com.fenbetor.teacherincentives.models.AggregatedIncentiveProgress

import java.text.DecimalFormat

import org.threeten.bp.Duration

/**
 * Ratio of current time to the incentive's duration, in seconds: 1800 s of a 7200 s incentive
 * gives 0.25. Zero current time yields 1.0, and a missing incentive falls back to a one-second
 * duration.
 */
internal suspend fun List<AggregatedIncentiveProgress>.formatProgress(tiRepository: TIRepository): List<Double> {
   return map {
        if (it.current == 0.seconds) 1.0
        else {
        val duration = tiRepository.getIncentive(it.incentiveId)?.duration ?: 1.seconds
            it.current.asSeconds / duration.asSeconds
        }
    }
}

internal suspend fun List<AggregatedIncentiveProgress>.formatTitles(tiRepository: TIRepository):
        List<String> = map { tiRepository.getIncentive(it.incentiveId)?.name.orEmpty() }

internal fun List<AggregatedIncentiveProgress>.formatCompleted(): List<String> {
    return map { if (it.timesCompleted == 0) "" else "Completed (${it.timesCompleted})" }
}

internal fun AggregatedEarningSession.formatTitle(): String {
    return "Points Earned:"
}

internal fun AggregatedEarningSession.formatDuration(): String {
    return "${duration.format()} locked"
}

/**
 * Joins the non-zero hour, minute and second parts with single spaces, using the singular "hour"
 * only for exactly one. A zero duration yields an empty string, so formatDuration then returns "
 * locked" with a leading space.
 */
private fun Duration.format(): String {
    var output = ""
    val hours = "${toHours} ${if (toHours == 1L) "hour" else "hours"}"
    val min = "${values.minutes} min"
    val sec = "${values.seconds} sec"
    if (hours != "0 hours") output += hours
    if (min != "0 min") {
        if (output != "") output += " "
        output += min
    }
    if (sec != "0 sec") {
        if (output != "") output += " "
        output += sec
    }
    return output
}

internal fun AggregatedEarningSession.formatDurationSubText(): String {
    return ""
}

internal fun AggregatedEarningSession.formatPoints(): String {
    return "+ ${points.formatPoints(2)}"
}

internal fun Double.formatPoints(digits: Int): String {
    val df = DecimalFormat().apply { maximumFractionDigits = digits }
    // Exactly 1.0 gets the singular; any other value keeps up to digits fraction digits, so 2.5
    // gives "2.5 Points".
    return if (this == 1.0) {
        "1 Point"
    } else {
        "${df.format(this)} Points"
    }
}
