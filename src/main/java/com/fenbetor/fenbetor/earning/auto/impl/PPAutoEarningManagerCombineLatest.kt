/*
 * Merges the latest lock, campus-tracker, goal and campus states into one eligibility flag. The
 * flag is paired with the tracker result so that later stages can filter on the flag and still
 * pass the result on.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.lock.models.LockStatus
import io.reactivex.functions.Function4
import kotlin.Pair

internal class PPAutoEarningManagerCombineLatest : Function4<LockStatus, CampusTrackerResult, GoalStatus, CampusStatus, Pair<Boolean, CampusTrackerResult>> {
    override fun apply(
        lockStatus: LockStatus,
        result: CampusTrackerResult,
        goalStatus: GoalStatus,
        campusStatus: CampusStatus
    ): Pair<Boolean, CampusTrackerResult> {
        // True only when all four states match at once; for example, locked and OnCampus but with
        // a goal status other than NotEarning gives false.
        val canEarn = lockStatus == LockStatus.locked &&
                result.status == CampusTrackerStatus.OnCampus &&
                goalStatus == GoalStatus.NotEarning &&
                campusStatus == CampusStatus.NotEarning
        return Pair(canEarn, result)
    }
}
