package com.fenbetor.lib.utilities.logging

import android.util.Log

/**
 * Logging helper for debug
 */
internal fun log(message:String) {
    // Every message shares the "Logger" tag at debug level.
    Log.d("Logger", message)
}
