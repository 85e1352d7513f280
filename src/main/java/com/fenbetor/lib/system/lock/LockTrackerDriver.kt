/*
 * Platform-side lock status source: startup begins tracking, and listenToLockStatus exposes the
 * updates.
 */
package com.fenbetor.lib.system.lock

import com.fenbetor.lib.system.lock.models.LockStatus
import kotlinx.coroutines.channels.ReceiveChannel

interface LockTrackerDriver {
    fun startup()
    fun listenToLockStatus(): ReceiveChannel<LockStatus>
}
