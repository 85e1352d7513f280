/*
 * Declares the view state of the drive screens: a selected session that can be read or observed,
 * three lists of session records and a list of distraction ids, a map-panned flag, and a dashboard
 * time interval that can also be observed. Each group pairs a getter with save and clear calls.
 */
package com.fenbetor.client.core.drive.repo

import com.fenbetor.client.core.drive.models.DMSessionArgs
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval
import kotlinx.coroutines.channels.ReceiveChannel

interface DMViewRepository {

    suspend fun getSelectedSession(): DMSessionArgs?
    suspend fun listenSelectedSession(): ReceiveChannel<DMSessionArgs?>
    suspend fun saveSelectedSession(args: DMSessionArgs)
    suspend fun clearSelectedSession()

    suspend fun getViewedSessions(): List<DMSessionArgs>
    suspend fun saveViewedSession(args: DMSessionArgs)
    suspend fun clearViewedSessions()

    suspend fun getStartsInspected(): List<DMSessionArgs>
    suspend fun saveStartInspected(args: DMSessionArgs)
    suspend fun clearStartsInspected()

    suspend fun getEndsInspected(): List<DMSessionArgs>
    suspend fun saveEndInspected(args: DMSessionArgs)
    suspend fun clearEndsInspected()

    suspend fun getDistractionsInspected(): List<String>
    suspend fun saveDistractionInspected(id: String)
    suspend fun clearDistractionsInspected()

    suspend fun getMapPanned(): Boolean
    suspend fun saveMapPanned()
    suspend fun clearMapPanned()

    suspend fun getDashboardTimeInterval(): DMDashboardTimeInterval
    suspend fun setDashboardTimeInterval(interval: DMDashboardTimeInterval)
    /**
     * Unlike the other members this is not suspending, so callers can use it outside a coroutine.
     */
    fun listenDashboardTimeInterval(): ReceiveChannel<DMDashboardTimeInterval>
}
