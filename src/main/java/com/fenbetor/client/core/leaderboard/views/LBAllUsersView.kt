/*
 * View callbacks for a list of user entries and a loading status; both default to no-ops.
 */
package com.fenbetor.client.core.leaderboard.views

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.lib.features.leaderboard.models.LBLoadingStatus

interface LBAllUsersView {
    fun onUsersChanged(args: List<LBUserArgs>) { }
    fun onStatusChanged(status: LBLoadingStatus) { }
}
