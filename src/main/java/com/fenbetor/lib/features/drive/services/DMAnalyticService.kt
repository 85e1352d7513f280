/*
 * Suspending analytics calls for drive screens and sessions: list-view interaction counts, a
 * finished session, and which dashboard intervals were toggled. PPDMSessionService calls
 * postDriveEnded from deferred work once a session is saved.
 */
package com.fenbetor.lib.features.drive.services

import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval

interface DMAnalyticService {
    suspend fun postDriveListViewed(tripsViewed: Int, tappedInfo: Boolean, didMoveMap: Boolean, inspectedStarts: Int, inspectedEnds: Int, inspectedDistractions: Int, pointsCap: Double)
    suspend fun postDriveEnded(session: DMCompletedSession, pointsCap: Double)
    suspend fun postDashboardViewed(intervalsToggled: List<DMDashboardTimeInterval>, tappedChart: Boolean)
}
