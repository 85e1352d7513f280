/*
 * Executes each command by posting it to the Android main thread's looper.
 */
package com.fenbetor.library.dispatch

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainExecutor : Executor {
    private val mHandler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        mHandler.post(command)
    }
}
