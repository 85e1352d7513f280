/*
 * Keeps a cached lock state for the device and publishes changes through a behavior processor. The
 * state is computed once on construction and again whenever onLockChanged runs. start registers a
 * receiver for screen and user-present broadcasts, and those broadcasts drive the later rechecks.
 */
package com.fenbetor.fenbetor.lock.impl

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.util.Log
import com.fenbetor.fenbetor.lock.LockReceiver
import com.fenbetor.fenbetor.lock.LockTracker
import com.fenbetor.fenbetor.lock.models.LockStatus
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject

class PPLockTracker @Inject constructor(
    private val application: Application
):
    LockTracker {

    override val rxStatus: Flowable<LockStatus>
        get() = mRxStatus

    override val status: LockStatus
        get() = mRxStatus.value!!

    private val mRxStatus: BehaviorProcessor<LockStatus> = BehaviorProcessor.createDefault(LockStatus.unlocked)

    init {
        checkStatus()
    }

    override fun onLockChanged() = checkStatus()

    override fun start() {
        setupLockReceiver()
    }

    private fun setupLockReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        // The filter covers screen off, screen on and user present, so each move into or out of
        // the lock screen triggers a recheck.
        application.registerReceiver(LockReceiver(), filter)
    }

    private fun checkStatus() {
        val keyguardManager = application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val powerManager = application.getSystemService(Context.POWER_SERVICE) as PowerManager

        val isInteractive = powerManager.isInteractive
        // A screen that is on while the keyguard is still shown yields locked. Only an interactive
        // screen with no keyguard yields unlocked.
        val isLocked = keyguardManager.inKeyguardRestrictedInputMode()

        // If isLocked, lock status is set to locked

        val lockStatus = if (isInteractive && !isLocked) LockStatus.unlocked else LockStatus.locked

        // Emits only on a real change, so repeated broadcasts that give the same result send
        // nothing.
        if (lockStatus != mRxStatus.value) {
            Log.i("LockTracker", "Status Changed: $lockStatus")
            mRxStatus.onNext(lockStatus)
        }
    }

}
