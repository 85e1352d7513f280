/*
 * Contract for collecting conditions, checking them together and exposing the overall status, both
 * current and streamed, along with the failure behind it.
 */
package com.fenbetor.library.conditionTracker

import com.fenbetor.library.conditionTracker.models.ConditionFailure
import com.fenbetor.library.conditionTracker.models.ConditionTrackerStatus

import io.reactivex.Flowable

interface ConditionTracker {
    fun getRxStatus(): Flowable<ConditionTrackerStatus>
    fun getStatus(): ConditionTrackerStatus
    fun getFailed(): ConditionFailure?
    fun add(condition: Condition)
    fun check()
    fun stop()
}
