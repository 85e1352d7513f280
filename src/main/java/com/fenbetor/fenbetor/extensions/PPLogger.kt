/*
 * Implements Logger by passing each message to android.util.Log at the matching level, using
 * className as the tag.
 */
package com.fenbetor.fenbetor.extensions

import android.util.Log

class PPLogger(private val className: String): Logger {
    override fun i(message: String) {
        Log.i(className, message)
    }

    override fun v(message: String) {
        Log.v(className, message)
    }
    override fun d(message: String) {
        Log.d(className, message)
    }
    override fun e(message: String) {
        Log.e(className, message)
    }

}
