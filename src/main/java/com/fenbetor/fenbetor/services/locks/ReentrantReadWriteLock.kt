package com.fenbetor.fenbetor.services.locks

/**
 * Provides a reentrant read/write lock
 */

class ReentrantReadWriteLock: ReadWriteLock {

    /**
     * Many readers can hold this together, but a writer excludes everyone, including readers.
     */
    private val mLock = java.util.concurrent.locks.ReentrantReadWriteLock()

    /**
     * Aquire a read lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    override fun withReadLock(block: () -> Unit) {
        // Read locks are shared, so blocks run here may overlap with other readers.
        mLock.readLock().lock()
        try { block() } finally { mLock.readLock().unlock() }
    }

    /**
     * Aquire a write lock
     *
     * @param block The callback will be executed and when finished the lock will be release
     */
    override fun withWriteLock(block: () -> Unit) {
        // A thread holding only the read lock must not call this, because the write lock cannot be
        // acquired while a read lock is held.
        mLock.writeLock().lock()
        try { block() } finally { mLock.writeLock().unlock() }
    }
}
