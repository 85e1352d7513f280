/*
 * Tracks whether one condition for network traffic holds, guarding the flag and its change
 * listener with a read-write lock.
 */
package com.fenbetor.library.networking

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

abstract class NetworkCondition {
    private val mLock = ReentrantReadWriteLock()
    var valid: Boolean = false
        set(value) = mLock.write {
            field = value
            // Fires on every assignment, even when the value is unchanged.
            mValidChanged?.invoke()
        }

    var validChanged: (() -> Unit)?
    get() = mLock.read { mValidChanged }
    set(value) = mLock.write { mValidChanged = value }

    private var mValidChanged : (() -> Unit)? = null
}
