/*
 * Runs a suspending block on the main dispatcher, then resumes the caller.
 */
package com.fenbetor.lib.thread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runOnMain(block: suspend () -> Unit){
    withContext(Dispatchers.Main){
        block()
    }
}
