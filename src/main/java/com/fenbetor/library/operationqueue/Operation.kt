/*
 * Base for a unit of work run on another thread; its canceled flag is read and written under a
 * read-write lock.
 */
package com.fenbetor.library.operationqueue

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

abstract class Operation {

    private val mLock = ReentrantReadWriteLock()

    var canceled: Boolean
        get() = mLock.read { canceledValue }
        set(value) = mLock.write { canceledValue = value }

    private var canceledValue: Boolean = false

    abstract fun run()

}
