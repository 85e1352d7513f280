package com.fenbetor.lib.utilities.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.newSingleThreadContext

/**
 * Dispatcher used on the background thread
 */
val Dispatchers.backgroundDispatcher: CoroutineDispatcher
    get() = Dispatchers.IO

/**
 * Creates a single thread dispatcher with a name for debugging
 */
fun Dispatchers.createSingleThreadDispatcher(tag: String): CoroutineDispatcher {
    // Each call starts a new thread that stays alive until the returned dispatcher is closed.
    return newSingleThreadContext(tag)
}
