/*
 * Starts each added operation at once on a concurrent dispatch queue, and keeps the unfinished
 * ones in a list so cancelAllOperations can flag them.
 */
package com.fenbetor.library.operationqueue

import com.fenbetor.library.dispatch.DispatchQueue
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

class OperationQueue {

    var mOperations = arrayListOf<Operation>()
    var mQueue = DispatchQueue(DispatchQueue.Type.CONCURRENT)
    var mLock = ReentrantReadWriteLock()

    fun addOperation(operation: Operation) = mLock.write {
        mOperations.add(operation)
        mQueue.dispatchAsync {
            operation.run()
            mLock.write {
                // After cancelAllOperations has cleared the list, this removal finds nothing and
                // changes nothing.
                mOperations.remove(operation)
            }
        }
    }

    fun cancelAllOperations() = mLock.write {
        for (operation in mOperations) {
            operation.canceled = true
        }
        mOperations.clear()
    }

}
