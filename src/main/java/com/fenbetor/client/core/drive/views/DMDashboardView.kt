/*
 * Callback contract for a dashboard screen: each method pushes one changed value to the view, with
 * points and distracted or undistracted times already formatted as strings rather than numbers.
 */
package com.fenbetor.client.core.drive.views

import com.fenbetor.lib.features.drive.models.DMDashboardData
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval

interface DMDashboardView {
    fun onMaxLimitReachedChanged(maxLimitReached: Boolean)
    fun onClaimableChanged(claimable: Boolean)
    fun onTimeIntervalChanged(timeInterval: DMDashboardTimeInterval)
    fun onShouldShowAllDrivesChanged(shouldShowAllDriving: Boolean)
    fun onPointsChanged(points: String)
    fun onUnDistractedTimeChanged(time: String)
    fun onDistractedTimeChanged(time: String)
    fun onDashboardDataChanged(dashboardData: DMDashboardData)
}
