package com.fenbetor.fenbetor.services.locks

/**
 * Provides an exclusive write lock
 */

interface Lock {

    /**
     * Aquire a write lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    fun withLock(block: () -> Unit)

    /**
     * Aquire a write lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    fun withLock(block: Runnable) {
        // Lets Java callers pass a Runnable; it delegates to the lambda overload, so implementers
        // override only that one.
        withLock { block.run() }
    }
}
