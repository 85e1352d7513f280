/*
 * Same shape as the all-users view: user entries plus loading status, each with an empty default.
 */
package com.fenbetor.client.core.leaderboard.views

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.lib.features.leaderboard.models.LBLoadingStatus

interface LBMySchoolView {
    fun onUsersChanged(args: List<LBUserArgs>) { }
    fun onStatusChanged(status: LBLoadingStatus) { }
}
