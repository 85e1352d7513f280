/*
 * Property delegate that runs the supplied getter on first read, caches the result, and on
 * assignment stores the new value and hands it to the optional setter callback. A read-write lock
 * guards the cached value and the loaded flag: reads after loading take the read lock, while the
 * first load and every assignment take the write lock.
 */
package com.fenbetor.fenbetor.data

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KProperty

/**
 * Delays and caches the execution of [mGet]. Thread safe.
 */
class Lazy<T : Any>(get: () -> T, set: ((T) -> Unit)? = null) {

    private var mValue: T? = null
    /**
     * Becomes true after the getter runs or after setValue, and is never reset to false.
     */
    private var mValueLoaded: Boolean = false
    private val mLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    private val mGet: () -> T = get
    private val mSet: ((T) -> Unit)? = set

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (mValueLoaded) {
            return mLock.read {
                mValue ?: throw NullPointerException()
            }
        } else {
            return mLock.write {
                // Runs the getter and caches its result, so later reads take the read-lock branch
                // above.
                mValue = mGet()
                mValueLoaded = true
                mValue ?: throw NullPointerException()
            }
        }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        mLock.write {
            mValue = value
            if (!mValueLoaded) {
                mValueLoaded = true
            }
            // The callback runs while the write lock is held, so other threads' reads wait until
            // it returns.
            if (mSet != null) {
                mSet.invoke(value)
            }
        }
    }
}
