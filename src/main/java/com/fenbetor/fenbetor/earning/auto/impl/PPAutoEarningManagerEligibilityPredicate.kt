/*
 * Lets a pair through only when its first value, the combiner's eligibility flag, is true; the
 * tracker result rides along unchanged.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.CampusTrackerResult
import io.reactivex.functions.Predicate
import kotlin.Pair

internal object PPAutoEarningManagerEligibilityPredicate : Predicate<Pair<Boolean, CampusTrackerResult>> {
    override fun test(it: Pair<Boolean, CampusTrackerResult>): Boolean {
        return it.first
    }
}
