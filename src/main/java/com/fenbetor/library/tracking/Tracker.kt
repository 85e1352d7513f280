/*
 * Decides whether points are being earned by running all registered conditions in parallel and
 * keeping a NotEarning, Starting or Earning status. check moves NotEarning to Starting and queues
 * one operation per condition, each counted in mDispatchGroup; a background task then promotes
 * Starting to Earning once they all finish. A false result or a failure callback while Starting
 * cancels the round, and a failure while Earning stops earning. Status changes happen under mLock,
 * and listeners are told on the main queue.
 */
package com.fenbetor.library.tracking

import com.fenbetor.library.dispatch.DispatchGroup
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.library.operationqueue.OperationQueue
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

open class Tracker : TrackerInterface {

    enum class Status {
        NotEarning,
        Starting,
        Earning,
    }

    val status: Status
        get() = mLock.read {
            mStatus
        }

    private val mLock = ReentrantReadWriteLock()
    private val mConditions = arrayListOf<TrackerCondition>()
    private var mListeners = arrayListOf<TrackerListener>()
    private var mStatus = Status.NotEarning

    /**
     * Counts the outstanding condition operations of the current round; cancelCheck resets it.
     */
    private var mDispatchGroup = DispatchGroup()
    /**
     * Entered once per check and left by waitForCheck, so awaitCheck blocks until that round's
     * wait ends.
     */
    private val mWaitingGroup = DispatchGroup()

    private val mDispatchQueue = DispatchQueue(DispatchQueue.Type.CONCURRENT)
    private val mOperationQueue = OperationQueue()
    private var mOperationLock = ReentrantLock()

    override fun check() {
        mLock.write {
            // Calls made while Starting or Earning are ignored, so at most one round runs at a
            // time.
            if (mStatus == Status.NotEarning) {
                mStatus = Status.Starting
                emitOnStarting()
                mWaitingGroup.enter()
                for (condition in mConditions) {
                    mDispatchGroup.enter()
                    // The callback records the result before leaving the group, so a false result
                    // has set NotEarning before the group count can drop.
                    val operation = TrackerOperation(condition, { result ->
                        onConditionFinished(result)
                        mDispatchGroup.leave()
                    }, mOperationLock)
                    mOperationQueue.addOperation(operation)
                }
                mDispatchQueue.dispatchAsync {
                    waitForCheck()
                }
            }
        }
    }

    /**
     * Block until conditions set by [check] have finished.
     */
    override fun awaitCheck() {
        mWaitingGroup.await()
    }

    /**
     * stop does nothing while NotEarning.
     */
    override fun stop() = onConditionFailed()

    override fun addCondition(condition: TrackerCondition) {
        mLock.write {
            mConditions.add(condition)
            condition.failedCallback = {
                onConditionFailed()
            }
        }
    }

    override fun removeCondition(condition: TrackerCondition) {
        mLock.write {
            mConditions.remove(condition)
        }
    }

    override fun addListener(listener: TrackerListener) {
        mLock.write {
            mListeners.add(listener)
        }
    }

    override fun removeListener(listener: TrackerListener) {
        mLock.write {
            mListeners.remove(listener)
        }
    }

    private fun onConditionFinished(result: Boolean) {
        mLock.write {
            if (result == false) {
                cancelCheck()
            }
        }
    }

    private fun onConditionFailed() {
        mLock.write {
            if (mStatus == Status.Starting) {
                cancelCheck()
            } else if (mStatus == Status.Earning) {
                mStatus = Status.NotEarning
                emitOnStopped()
            }
        }
    }

    /**
     * Callers hold mLock's write lock; setting NotEarning here is what keeps waitForCheck from
     * reporting onStarted.
     */
    private fun cancelCheck() {
        mOperationQueue.cancelAllOperations()
        mStatus = Status.NotEarning
        mDispatchGroup.reset()
        emitOnCanceled()
    }

    private fun waitForCheck() {
        mDispatchGroup.await()
        mLock.write {
            // Example: with two conditions that both return true, the group is left twice and
            // Starting becomes Earning; if one returned false, the status is already NotEarning
            // and nothing is emitted.
            if (mStatus == Status.Starting) {
                mStatus = Status.Earning
                emitOnStarted()
            }
        }
        // Left even when the round was canceled, so awaitCheck also returns for canceled rounds.
        mWaitingGroup.leave()
    }

    private fun emitOnStarted() = DispatchQueue.MainQueue.dispatchAsync {
        for (listener in mListeners) {
            listener.onStarted()
        }
    }

    private fun emitOnCanceled() = DispatchQueue.MainQueue.dispatchAsync {
        for (listener in mListeners) {
            listener.onCanceled()
        }
    }

    private fun emitOnStopped() = DispatchQueue.MainQueue.dispatchAsync {
        for (listener in mListeners) {
            listener.onStopped()
        }
    }

    private fun emitOnStarting() = DispatchQueue.MainQueue.dispatchAsync {
        for (listener in mListeners) {
            listener.onStarting()
        }
    }

}
