/*
 * Combines the status streams of added conditions into one tracker status and records the failure
 * behind it. check subscribes to all conditions with combineLatest, reduces each combined emission
 * in onConditionStatusesChanged, and pushes the result into a behavior processor that backs
 * getStatus and getRxStatus. A failed result or stop disposes the subscriptions so a later check
 * can start over; conditions are read only when a check starts.
 */
package com.fenbetor.library.conditionTracker.impl

import android.util.Log

import com.fenbetor.library.conditionTracker.Condition
import com.fenbetor.library.conditionTracker.ConditionTracker
import com.fenbetor.library.conditionTracker.models.ConditionFailure
import com.fenbetor.library.conditionTracker.models.ConditionStatus
import com.fenbetor.library.conditionTracker.models.ConditionStatusResult
import com.fenbetor.library.conditionTracker.models.ConditionTrackerStatus

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

open class BaseConditionTracker : ConditionTracker {
    /**
     * Starts at initial, so its value is never null and getStatus can assert it; new subscribers
     * get the latest status at once.
     */
    private val mRxStatus = BehaviorProcessor.createDefault(ConditionTrackerStatus.initial)
    private val mConditions = java.util.ArrayList<Condition>()
    private var mFailed: ConditionFailure? = null
    /**
     * A var because a disposed CompositeDisposable disposes anything added later, so
     * resetSubscriptions swaps in a fresh one.
     */
    private var mSubscriptions = io.reactivex.disposables.CompositeDisposable()

    /* Accessors */

    override fun getRxStatus() = mRxStatus as Flowable<ConditionTrackerStatus>
    override fun getStatus(): ConditionTrackerStatus = mRxStatus.value!!
    override fun getFailed(): ConditionFailure? = mFailed

    /* Public Methods */

    override fun add(condition: Condition) {
        mConditions.add(condition)
    }

    override fun check() {
        // A running or passed check is not restarted; the initial and failed states go on to a new
        // check.
        if (getStatus() == ConditionTrackerStatus.checking || getStatus() == ConditionTrackerStatus.success) {
            return
        }

        // No conditions means nothing can fail, so the tracker succeeds without subscribing.
        if (mConditions.isEmpty()) {
            mRxStatus.onNext(ConditionTrackerStatus.success)
            return
        }

        resetSubscriptions()
        mRxStatus.onNext(ConditionTrackerStatus.checking)

        val conditions = ArrayList<Flowable<ConditionStatusResult>>(mConditions.size)

        mConditions.forEach {
            conditions.add(it.rxStatus)
        }

        try {
            // combineLatest emits only after every condition has emitted at least once, then on
            // each change; each emission is reduced to one tracker status.
            val subscription = Flowable.combineLatest(conditions, { conditionStatusResults: Array<Any> ->
                onConditionStatusesChanged(conditionStatusResults.map { it as ConditionStatusResult })
            }).subscribe { conditionStatus ->
                if (mRxStatus.value != conditionStatus) {
                    // Only changed statuses are pushed, so subscribers don't see repeats.
                    mRxStatus.onNext(conditionStatus)
                }

                // On failure the subscription is disposed, which stops updates and lets a later
                // check start over.
                if (conditionStatus == ConditionTrackerStatus.failed) {
                    resetSubscriptions()
                }
            }

            mSubscriptions.add(subscription)
        } catch (e: io.reactivex.exceptions.UndeliverableException) {
            Log.e("BaseConditionTracker", "UndeliverableException caught in check()", e)
        }
    }

    override fun stop() {
        mRxStatus.onNext(ConditionTrackerStatus.initial)
        resetSubscriptions()
    }

    /* Helpers */

    private fun resetSubscriptions() {
        Log.i("ConditionTracker", "Resetting Subscriptions")
        mSubscriptions.dispose()
        mSubscriptions.clear()

        // Must allocate new composite disposable after dispose
        mSubscriptions = io.reactivex.disposables.CompositeDisposable()
    }

    /**
     * Any failed result makes the whole failed, else any checking makes it checking, else success.
     * Once a failed status is seen, later conditions in the list do not clear mFailed or
     * the failed status.
     */
    private fun onConditionStatusesChanged(statuses: List<ConditionStatusResult>): ConditionTrackerStatus {
        // Start from success: [success, checking] gives checking, and [checking, failed, success]
        // gives failed, with that failure kept in mFailed.
        var overallStatus = ConditionTrackerStatus.success

        statuses.forEach {
            val (status, failure) = it
            Log.i("ConditionTracker", "Status: $status Failure: $failure")

            when (status) {
                ConditionStatus.checking -> {
                    if (overallStatus != ConditionTrackerStatus.failed) {
                        mFailed = null
                        overallStatus = ConditionTrackerStatus.checking
                    }
                }
                ConditionStatus.failed -> {
                    mFailed = failure!!
                    overallStatus = ConditionTrackerStatus.failed
                }
                ConditionStatus.success -> {
                    if (overallStatus != ConditionTrackerStatus.failed) {
                        mFailed = null
                    }
                }
                else -> {
                }
            }
        }

        return overallStatus
    }
}
