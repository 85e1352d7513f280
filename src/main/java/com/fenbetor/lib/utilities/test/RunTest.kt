/*
 * Runs a suspending block to completion on the calling thread, discarding its result.
 */
package com.fenbetor.lib.utilities.test

import kotlinx.coroutines.runBlocking

fun <T> runTest(block: suspend () -> T) {
    runBlocking {
        block()
    }
}
