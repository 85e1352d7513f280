/*
 * Derives an incentive's expiry, limit state, fraction done and completion from its own fields and
 * a user's progress record.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.duration.Duration

fun TIIncentive.expired(
    timeZone: TimeZone,
    now: ZonedDateTime = ZonedDateTime.now()
): Boolean {
    // A null expiration never expires, and an expiration equal to now already counts as expired.
    return this.expiration != null && this.expiration.atZone(timeZone) <= now.atZoneSameTimestamp(timeZone)
}

fun TIIncentive.limitReached(progress: TIIncentiveProgress): Boolean {
    // A null limit means unlimited; a limit of 3 is reached once 3 completions are recorded.
    return limit != null && limit <= progress.completed.size
}

fun TIIncentive.progress(progress: TIIncentiveProgress): Double {
    return progress.current.asSeconds / duration.asSeconds
}

fun TIIncentive.completed(progress: TIIncentiveProgress, duration: Duration): Boolean {
    // Uses strict >, so landing exactly on the duration is not yet complete.
    return progress.current + duration > this.duration
}
