/*
 * Single callback telling a view the time interval changed, empty by default.
 */
package com.fenbetor.client.core.leaderboard.views

import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval

interface LBView {
    fun onIntervalChanged(interval: LBTimeInterval) { }
}
