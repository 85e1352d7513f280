package com.fenbetor.fenbetor.services.locks

/**
 * Provides shared read locks and an exclusive write lock
 */

interface ReadWriteLock {

    /**
     * Aquire a read lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    fun withReadLock(block: () -> Unit)

    /**
     * Aquire a read lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    fun withReadLock(block: Runnable) {
        // Runnable bridge for Java callers; implementers override only the lambda overload.
        withReadLock { block.run() }
    }

    /**
     * Aquire a write lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    fun withWriteLock(block: () -> Unit)

    /**
     * Aquire a write lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    fun withWriteLock(block: Runnable) {
        // Runnable bridge for Java callers; the write lock behaviour is whatever the lambda
        // overload provides.
        withWriteLock { block.run() }
    }
}
