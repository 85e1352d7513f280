package com.fenbetor.lib.utilities.ktor

import com.fenbetor.lib.temporal.duration.Duration
import kotlinx.coroutines.delay

/**
 * Runs [block] up to [times] times, waiting [retryDelay] after each attempt that throws an [Exception].
 */
suspend fun <T> retry(times: Int, retryDelay: Duration, block: suspend () -> T) {
    // Exceptions, such as a network or IO failure, are retried; an Error escapes on the first
    // throw. With times of zero or less, block never runs.
    var currentAttempt = 0
    while (currentAttempt < times) {
        try {
            block()
            return
        } catch (e: Exception) {
            currentAttempt += 1
            if (currentAttempt >= times) throw e
            delay(retryDelay.toMs)
        }
    }
}
