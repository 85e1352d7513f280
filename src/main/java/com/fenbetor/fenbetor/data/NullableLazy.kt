/*
 * A property delegate that holds a value which may be null. On a read before any value is loaded,
 * it calls mGet. On a write, it stores the value and passes it to the optional mSet callback. A
 * ReentrantReadWriteLock guards the value. A read lock cannot be upgraded, so both write paths
 * first release any read locks the calling thread holds, take the write lock, and then take those
 * read locks back.
 */
package com.fenbetor.fenbetor.data

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.reflect.KProperty

class NullableLazy<T : Any?>(
        private val mGet: () -> T,
        private val mSet: ((T?) -> Unit)? = null) {

    private var mValue: T? = null
    /**
     * Kept apart from mValue so that a loaded null still counts as loaded.
     */
    private var mValueLoaded = false
    private val mLock = ReentrantReadWriteLock()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {

        if (mValueLoaded) {
            val readLock = mLock.readLock()
            readLock.withLock {
                return mValue

            }
        } else {
            val mReadLock = mLock.readLock()
            val mWriteLock = mLock.writeLock()

            // Read locks held by this thread are released before upgrading and restored afterwards
            val readCount = if (mLock.writeHoldCount == 0) mLock.readHoldCount else 0
            for (i in 0 until readCount) {
                mReadLock.unlock()
            }
            mWriteLock.lock()
            try {
                mValue = mGet.invoke()
                if (!mValueLoaded) mValueLoaded = true
                return mValue

            } finally {
                // Read locks are taken again before the write lock is released. A thread holding
                // the write lock may take read locks without blocking, so the caller's read hold
                // count is restored intact.
                for (i in 0 until readCount) {
                    mReadLock.lock()
                }
                mWriteLock.unlock()
            }
        }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {

        val mReadLock = mLock.readLock()
        val mWriteLock = mLock.writeLock()

        // Read locks held by this thread are released before upgrading and restored afterwards
        val readCount = if (mLock.writeHoldCount == 0) mLock.readHoldCount else 0
        for (i in 0 until readCount) {
            mReadLock.unlock()
        }
        mWriteLock.lock()
        try {
            mValue = value
            if (!mValueLoaded) mValueLoaded = true
            // mSet runs while the write lock is held, so callbacks happen in the same order as the
            // writes.
            mSet?.invoke(value)

        } finally {
            for (i in 0 until readCount) {
                mReadLock.lock()
            }
            mWriteLock.unlock()
        }
    }
}
