/*
 * Handles start and stop alarm broadcasts by passing them to an injected AutoEarningManager off
 * the main thread. onReceive injects dependencies, calls goAsync and takes a timed partial wake
 * lock. processIntent then runs the matching manager call on the IO dispatcher. That coroutine
 * owns the pending result and the wake lock and gives both up when it ends.
 */
package com.fenbetor.fenbetor.earning.auto

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

import com.fenbetor.date.extensions.ZonedDateTime
import com.fenbetor.di.component

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AutoEarningAlarmReceiver : BroadcastReceiver() {

    @Inject lateinit var autoEarningManager: AutoEarningManager

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        context ?: return
        // Injected here rather than when constructed: a host may construct the receiver before
        // the application has built its component.
        component().inject(this)

        // goAsync keeps the broadcast active after onReceive returns, so the coroutine below must
        // call finish on this result.
        val result = goAsync()

        // Keep the device awake for at most 10 minutes while the intent is handled
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, Tags.wakeLock)
        // 1000 × 60 × 10 = 600,000 ms, after which the lock is dropped even if it was not
        // released.
        lock.acquire(1000L * 60L * 10L)

        processIntent(intent, result, lock)
    }

    private fun processIntent(intent: Intent, pendingResult: PendingResult, wakeLock: PowerManager.WakeLock) = GlobalScope.launch(Dispatchers.IO) {
        try {
            // Only these two action strings are handled; any other action falls through to the
            // finally block untouched.
            when (intent.action) {
                Actions.start -> {
                    val dateJson = intent.getStringExtra(Keys.intendedTime)
                    val date = ZonedDateTime(dateJson)
                    autoEarningManager.handleStartAlarm(date)
                }
                Actions.stop -> autoEarningManager.handleStopAlarm()
            }
        } finally {
            // Runs whether the manager call returns or throws, so the lock and the broadcast are
            // let go once handling ends.
            wakeLock.release()
            pendingResult.finish()
        }
    }

    object Tags {
        const val wakeLock = "FenbeTor:com.fenbetor.autoEarning.alarm.wakelock"
    }
    object Actions {
        const val start = "com.fenbetor.autoEarning.alarm.start"
        const val stop = "com.fenbetor.autoEarning.alarm.stop"
    }
    object Keys {
        const val intendedTime = "com.fenbetor.autoEarning.alarm.intendedTime"
    }
}
