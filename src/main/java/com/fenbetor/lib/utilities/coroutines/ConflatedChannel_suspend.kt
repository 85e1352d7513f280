/*
 * Suspends the caller until the conflated broadcast channel yields one value, which a new
 * subscription receives at once if one was already sent.
 */
package com.fenbetor.lib.utilities.coroutines

import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * Use this method to wait for a one-time call
 */
suspend fun <E> ConflatedBroadcastChannel<E>.suspendForValue(): E {
    return suspendCoroutine {
        GlobalScope.launch(Dispatchers.backgroundDispatcher) {
            with(openSubscription()) {
                // Capturing a failed receive, such as on a closed channel, lets the caller resume
                // with that exception instead of staying suspended.
                val result = runCatching { receive() }
                cancel()
                it.resumeWith(result)
            }
        }
    }
}
