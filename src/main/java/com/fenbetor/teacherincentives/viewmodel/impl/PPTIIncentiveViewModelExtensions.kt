/*
 * Builds text for the incentive screen: remaining time or hour progress, the use limit, and an
 * expiration status.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.toHours
import com.fenbetor.date.extensions.toMinutes
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.teacherincentives.models.TIClassRoomWindow
import com.fenbetor.teacherincentives.models.TIIncentive
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.teacherincentives.models.expired
import com.fenbetor.teacherincentives.models.limitReached

internal fun TIIncentiveProgress.format(incentive: TIIncentive): String {
    val remaining = incentive.duration - current
    // Under a minute remaining shows seconds, and under an hour shows minutes. Otherwise it shows
    // current over total hours, so 4 of 10 hours gives "4/10 HOURS".
    return when {
        remaining.toMinutes == 0L -> "${remaining.toSeconds} ${if (remaining.toSeconds == 1L) "SECOND" else "SECONDS"} LEFT"
        remaining.toHours == 0L -> "${remaining.toMinutes} ${if (remaining.toMinutes == 1L) "MINUTE" else "MINUTES"} LEFT"
        else -> {
            val curr = current.toHours()
            val max = incentive.duration.toHours()
            "$curr/$max HOURS"
        }
    }
}

internal fun TIIncentive.format(): String {
    return if (limit == null) {
        "Unlimited Uses Available"
    } else {
        "Max $limit Uses Only"
    }
}

internal fun TIIncentive.formatExpiration(window: TIClassRoomWindow, progress: TIIncentiveProgress): String {
    // Checks run in order, so an expired incentive reads EXPIRED even when its limit is also
    // reached. When a date is set, the whole string is uppercased, including the abbreviated
    // month.
    return when {
        expired(window.timeZone) -> "EXPIRED"
        limitReached(progress) -> "LIMIT REACHED"
        expiration == null -> "NO EXPIRATION"
        else -> "Expires ${expiration!!.format("MMM dd, yyyy")}".toUpperCase()
    }
}
