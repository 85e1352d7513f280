/*
 * Extension checks comparing a TIIncentive's expiration, limit and duration against a
 * TIIncentiveProgress or the clock; a null expiration or limit makes its check false.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.asSeconds
import com.fenbetor.date.extensions.utc
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun TIIncentive.expired(
    timeZone: ZoneId,
    now: ZonedDateTime = Clock.now().utc
): Boolean = expiration?.atZone(timeZone)?.let {
    it <= now.withZoneSameInstant(timeZone)
} ?: false

fun TIIncentive.limitReached(progress: TIIncentiveProgress): Boolean =
    limit?.toInt()?.let { it <= progress.completed.size } ?: false

fun TIIncentive.progress(progress: TIIncentiveProgress): Double =
    progress.current.asSeconds / duration.asSeconds

/**
 * True only when current plus the given duration strictly passes the incentive's duration, so
 * landing exactly on it is not completion.
 */
fun TIIncentive.completed(progress: TIIncentiveProgress, duration: Duration): Boolean =
    progress.current.plus(duration) > this.duration
