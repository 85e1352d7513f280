package com.fenbetor.channel

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [block] in this scope (plus [context]) and returns Unit instead of the Job, for
 * functions declared with `= launchUnit { }`.
 */
fun CoroutineScope.launchUnit(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit) {
    // Block is passed by name because launch's second parameter is start, not the block.
    launch(context, block = block)
}

/**
 * Launches [block] in this scope's own context and drops the Job.
 */
fun CoroutineScope.lazyLaunch(block: suspend CoroutineScope.() -> Unit) = launchUnit(block = block)
