/*
 * Extension helpers that read a single value from broadcast channels, plus typed fallbacks for
 * conflated channels that have no value yet. Each fallback returns zero, false, an empty string or
 * an empty list in place of null.
 */
package com.fenbetor.channel

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.first

/**
 * Opens a new subscription and suspends until its first element arrives; first consumes that
 * subscription, so it is cancelled afterwards.
 */
suspend fun <E> BroadcastChannel<E>.value(): E{
    return openSubscription()
            .first()
}
val ConflatedBroadcastChannel<Int>.valueOrEmpty: Int
    get() = valueOrNull ?: 0
val ConflatedBroadcastChannel<Long>.valueOrEmpty: Long
    /**
     * These getters all erase to the same JVM signature, so each one after the Int version needs
     * its own JvmName to avoid a clash.
     */
    @JvmName("getValueOrEmpty_2")
    get() = valueOrNull ?: 0L
val ConflatedBroadcastChannel<Float>.valueOrEmpty: Float
    @JvmName("getValueOrEmpty_3")
    get() = valueOrNull ?: 0f
val ConflatedBroadcastChannel<Double>.valueOrEmpty: Double
    @JvmName("getValueOrEmpty_4")
    get() = valueOrNull ?: 0.0
val ConflatedBroadcastChannel<String>.valueOrEmpty: String
    @JvmName("getValueOrEmpty_5")
    get() = valueOrNull ?: ""
val ConflatedBroadcastChannel<Boolean>.valueOrEmpty: Boolean
    @JvmName("getValueOrEmpty_6")
    get() = valueOrNull ?: false
val<T> ConflatedBroadcastChannel<List<T>>.valueOrEmpty: List<T>
    @JvmName("getValueOrEmpty_7")
    get() = valueOrNull ?: listOf()

// Waits for the first value on a fresh subscription, then closes that subscription.
suspend fun <E> ConflatedBroadcastChannel<E>.valueOrWait(): E{
    return openSubscription()
            .let { c -> c.receive()
                .also { c.cancel() }
            }
}
