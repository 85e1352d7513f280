/*
 * Runs a TrackerCondition check as a queued operation and passes its result to the callback under
 * the shared lock, unless canceled first.
 */
package com.fenbetor.library.tracking

import com.fenbetor.library.operationqueue.Operation
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TrackerOperation(
    private val mCondition: TrackerCondition,
    private val mCallback: (Boolean) -> Unit,
    private val mLock: ReentrantLock
) : Operation() {

    override fun run() {
        if (canceled)
            return

        val check = mCondition.check()

        if (canceled)
            return

        mLock.withLock {
            // Rechecked after taking the lock, since cancellation may arrive while waiting for it.
            if (!canceled) {
                mCallback(check)
            }
        }
    }
}
