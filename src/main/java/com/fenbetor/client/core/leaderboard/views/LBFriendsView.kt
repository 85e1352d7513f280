/*
 * View callbacks for a list of user entries and an LBFriendsStatus; both bodies are empty by
 * default.
 */
package com.fenbetor.client.core.leaderboard.views

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.lib.features.leaderboard.models.LBFriendsStatus

interface LBFriendsView {
    fun onFriendsChanged(args: List<LBUserArgs>) { }
    fun onStatusChanged(status: LBFriendsStatus) { }
}
