package com.fenbetor.library.dispatch

import android.util.Log

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class DispatchGroup() {

    /**
     * Read under the lock so a count changed by another thread is seen.
     */
    val memberCount: Int
        get() {
            mLock.lock()
            try {
                return mMemberCount
            } finally {
                mLock.unlock()
            }
        }

    private var mWaiting = false
    private var mLock: ReentrantLock = ReentrantLock()
    private var mCondition: Condition = mLock.newCondition()
    private var mMemberCount: Int = 0

    /**
     * Enters the group, increments the number by [number] or 1 if empty by default
     *
     * @param number
     */
    fun enter(number: Int = 1) {
        mLock.lock()
        try {
            // mWaiting stays true until the count returns to zero, which lets await() block.
            if (!mWaiting) {
                mWaiting = true
            }
            mMemberCount += number
        } finally {
            mLock.unlock()
        }
    }

    /**
     * Leaves the group, should always be called on a thread of the action
     *
     */
    fun leave() {
        mLock.lock()
        try {
            // When the count reaches zero, every thread blocked in await() or notify() is woken.
            mMemberCount--
            if (mMemberCount == 0) {
                mWaiting = false
                mCondition.signalAll()
            } else if (mMemberCount < 0) {
                Log.w("Dispatch Group", "Warning, Group has negative members. Ignoring extra call to leave()")
                // Clamps an extra leave() back to zero instead of letting later enters start from
                // a negative count.
                mMemberCount = 0
            }
        } finally {
            mLock.unlock()
        }
    }

    /**
     *
     * Runs [block] on [queue] as a member of the group, entering before and leaving after it
     *
     * @param queue
     * @param block
     */
    fun async(queue: DispatchQueue, block: () -> Unit) {
        // Entering before dispatching means the count rises at once, so an await() or notify()
        // made before the block starts waits for it.
        enter()
        queue.dispatchAsync {
            block()
            leave()
        }
    }

    /**
     * Blocks the current thread until all jobs are done.
     *
     * You should not call await from the thread that the group is depending on.
     *
     */
    fun await() {
        mLock.lock()
        try {
            if (mWaiting) {
                // Returns right away if nothing has entered, for example enter(0) alone or after
                // reset().
                mCondition.await()
            }
        } finally {
            mLock.unlock()
        }
    }

    /**
     *
     * Waits for group to finish with a max wait up to the [maxTimeInMillis]
     *
     * @param maxTimeInMillis
     */
    fun await(maxTimeInMillis: Long) {
        mLock.lock()
        try {
            if (mWaiting) {
                // Returns after the timeout even if members remain; the caller cannot tell which
                // happened.
                mCondition.await(maxTimeInMillis, TimeUnit.MILLISECONDS)
            }
        } finally {
            mLock.unlock()
        }
    }

    /**
     * Sends a message to [queue] when the group is done
     */
    fun notify(queue: DispatchQueue, block: () -> Unit) {
        mLock.lock()
        try {
            if (mWaiting) {
                // The helper thread on queue blocks until the group empties, so a single-threaded
                // queue is held up meanwhile.
                queue.dispatchAsync {
                    // The condition may only be awaited while holding its lock
                    mLock.lock()
                    try {
                        if (mWaiting) {
                            mCondition.await()
                        }
                    } finally {
                        mLock.unlock()
                    }
                    block()
                }
            } else {
                queue.dispatchAsync {
                    block()
                }
            }
        } finally {
            mLock.unlock()
        }
    }

    /**
     * Resets the count to 0
     */
    fun reset() {
        mLock.lock()
        try {
            // A count already at zero sends no signal.
            if (mMemberCount > 0) {
                mMemberCount = 0
                mWaiting = false
                mCondition.signalAll()
            }
        } finally {
            mLock.unlock()
        }
    }

}
