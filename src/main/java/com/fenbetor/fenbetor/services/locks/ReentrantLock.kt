package com.fenbetor.fenbetor.services.locks

/**
 * Provides a reentrant lock
 */

class ReentrantLock: Lock {

    /**
     * Reentrant, so a block may call withLock again on the same thread without deadlocking.
     */
    private var mLock = java.util.concurrent.locks.ReentrantLock()

    /**
     * Aquire the lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    override fun withLock(block: () -> Unit) {
        // Each lock() is paired with exactly one unlock(), so nested calls stay balanced.
        mLock.lock()
        try {
            block()
        } finally {
            mLock.unlock()
        }
    }
}
