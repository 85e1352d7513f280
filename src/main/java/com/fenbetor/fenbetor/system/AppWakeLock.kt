/*
 * Shares one process-wide partial wake lock among callers by counting them. enterWakeLock acquires
 * it for the first entrant, and leaveWakeLock releases it when the count drops back to zero, both
 * while synchronized on the wake lock. Calls are meant to be paired; extra leave calls keep the
 * count at zero.
 */
package com.fenbetor.fenbetor.system

import android.content.Context
import android.os.PowerManager

import com.fenbetor.di.ApplicationComponentInjected

import kotlin.math.max

object AppWakeLock: ApplicationComponentInjected {

    private var mMemberCount: Int = 0

    private val mWakeLock: PowerManager.WakeLock

    init {
        val pm = applicationComponent.application.getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fenbetor:com.fenbetor.fenbetor.wakelock")
    }

    fun enterWakeLock() {
        synchronized(mWakeLock) {
            if (mMemberCount == 0 && mWakeLock.isHeld.not()) {
                mWakeLock.acquire()
            }
            mMemberCount++
        }
    }

    fun leaveWakeLock() {
        synchronized(mWakeLock) {
            mMemberCount = max(0, mMemberCount - 1)
            if (mWakeLock.isHeld && mMemberCount == 0) {
                mWakeLock.release()
            }
        }
    }
}
