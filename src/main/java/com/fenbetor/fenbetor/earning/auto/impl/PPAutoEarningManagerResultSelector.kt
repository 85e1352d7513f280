/*
 * Takes the tracker result out of an eligibility pair, dropping the flag that the eligibility
 * predicate tests.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.CampusTrackerResult
import io.reactivex.functions.Function
import kotlin.Pair

internal object PPAutoEarningManagerResultSelector : Function<Pair<Boolean, CampusTrackerResult>, CampusTrackerResult> {

    override fun apply(it: Pair<Boolean, CampusTrackerResult>): CampusTrackerResult {
        return it.second
    }
}
