/*
 * Broadcast receiver that fills its lock tracker through the application component when
 * constructed, and on any broadcast it receives asks that tracker to recheck.
 */
package com.fenbetor.fenbetor.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.component
import javax.inject.Inject

class LockReceiver() : BroadcastReceiver(), ApplicationComponentInjected {
    @Inject lateinit var lockTracker: LockTracker

    init {
        component().inject(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        lockTracker.onLockChanged()
    }
}
