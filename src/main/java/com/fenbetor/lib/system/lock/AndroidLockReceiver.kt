/*
 * Forwards every broadcast it receives to the tracker driver, blocking the receiving thread until
 * the refreshed status is sent.
 */
package com.fenbetor.lib.system.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.runBlocking

class AndroidLockReceiver(private val tracker: AndroidLockTrackerDriver) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        runBlocking { tracker.onLockChanged() }
    }
}
