/*
 * Runs the auto-earning start-alarm handling after the device boots, if that feature is enabled.
 * onReceive injects dependencies, calls goAsync and takes a partial wake lock that times out after
 * ten minutes. It then passes both to processAlert, which does the work in a coroutine on the IO
 * dispatcher.
 */
package com.fenbetor.fenbetor.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

import com.fenbetor.date.extensions.Clock
import com.fenbetor.di.component
import com.fenbetor.features.isEnabled
import com.fenbetor.features.models.Feature
import com.fenbetor.fenbetor.earning.auto.AutoEarningManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppBootedReceiver: BroadcastReceiver() {

    @Inject
    lateinit var autoEarningManager: AutoEarningManager

    object Tags {
        const val wakeLock = "FenbeTor:com.fenbetor.appBooted.alert.wakelock"
    }

    object Actions {
        const val boot = "android.intent.action.BOOT_COMPLETED"
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        // A null context or intent, or any action other than boot, returns here before injection
        // or locking happens.
        if (intent == null || context == null || intent.action != Actions.boot)
            return
        // Injected here rather than when constructed: a host may construct the receiver before
        // the application has built its component.
        component().inject(this)

        val result = goAsync()
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, Tags.wakeLock)

        wakeLock.acquire(10*60*1000L /*10 minutes*/)

        processAlert(result, wakeLock)
    }

    /**
     * The finally block releases the wake lock and finishes the pending broadcast even when
     * handleStartAlarm throws. onReceive discards the returned Job.
     */
    private fun processAlert(pendingResult: PendingResult, wakeLock: PowerManager.WakeLock): Job = GlobalScope.launch(Dispatchers.IO) {
        try {
            if (Feature.AutoEarning.isEnabled) {
                val now = Clock.zonedNow()
                autoEarningManager.handleStartAlarm(now)
            }
        } finally {
            wakeLock.release()
            pendingResult.finish();
        }
    }
}
