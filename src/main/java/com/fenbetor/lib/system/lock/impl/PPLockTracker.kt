/*
 * Implements LockTracker on top of a driver, starting the driver at construction and passing its
 * status stream straight through.
 */
package com.fenbetor.lib.system.lock.impl

import com.fenbetor.lib.system.lock.LockTracker
import com.fenbetor.lib.system.lock.LockTrackerDriver
import com.fenbetor.lib.system.lock.models.LockStatus
import kotlinx.coroutines.channels.ReceiveChannel

class PPLockTracker(private val driver: LockTrackerDriver) : LockTracker {

    init { driver.startup() }

    override suspend fun getLockStatus(): LockStatus {
        val status = driver.listenToLockStatus()
        val lockState = status.receive()
        // Cancelling closes this one-off subscription after its first value so it does not stay
        // open.
        status.cancel()

        return lockState
    }

    override fun listenToLockStatus(): ReceiveChannel<LockStatus> = driver.listenToLockStatus()
}
