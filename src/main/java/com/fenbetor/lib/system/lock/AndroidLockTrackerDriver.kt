/*
 * Decides whether the device is locked by reading the power and keyguard services, then publishes
 * the result on a conflated broadcast channel. startup registers a receiver for user-present and
 * screen on/off broadcasts. Each broadcast re-reads the status and sends it, and listeners
 * subscribe to the channel.
 */
package com.fenbetor.lib.system.lock

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import com.fenbetor.lib.system.lock.models.LockStatus
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

class AndroidLockTrackerDriver(private val context: Context) : LockTrackerDriver {

    /**
     * Seeded with the status at construction, so a new subscription has a value before any
     * broadcast arrives.
     */
    private val _status = ConflatedBroadcastChannel(getStatus())

    override fun startup() {
        setupLockReceiver()
    }

    override fun listenToLockStatus(): ReceiveChannel<LockStatus> = _status.openSubscription().distinctUntilChanged()

    private fun setupLockReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)

        context.registerReceiver(AndroidLockReceiver(this), intentFilter)
    }

    suspend fun onLockChanged() {
        _status.send(getStatus())
    }

    private fun getStatus(): LockStatus {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isScreenInteractive = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) powerManager.isInteractive else @Suppress("DEPRECATION") powerManager.isScreenOn
        val isKeyguardLocked = keyguardManager.inKeyguardRestrictedInputMode()

        // Locked when the screen is not interactive or the keyguard restricts input, so a lit
        // screen that still shows the keyguard counts as Locked.
        return if (!isScreenInteractive || isKeyguardLocked) LockStatus.Locked else LockStatus.Unlocked
    }
}
