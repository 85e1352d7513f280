/*
 * A condition publishes its status results as a stream that a tracker combines.
 */
package com.fenbetor.library.conditionTracker

import com.fenbetor.library.conditionTracker.models.ConditionStatusResult

import io.reactivex.Flowable

interface Condition {
    val rxStatus: Flowable<ConditionStatusResult>
}
