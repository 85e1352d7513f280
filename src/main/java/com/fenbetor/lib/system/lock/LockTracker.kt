/*
 * Consumer-facing lock tracking: a stream of lock status changes plus a one-shot read.
 */
package com.fenbetor.lib.system.lock

import com.fenbetor.lib.system.lock.models.LockStatus
import kotlinx.coroutines.channels.ReceiveChannel

interface LockTracker {
    fun listenToLockStatus(): ReceiveChannel<LockStatus>
    suspend fun getLockStatus(): LockStatus
}
