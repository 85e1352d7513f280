/*
 * Holds the selected session in a conflated broadcast channel, so readers and subscribers share
 * one latest value. The viewed, start, end and distraction records sit in plain mutable lists and
 * the map flag in a field. The dashboard interval is stored in Settings as the enum name under one
 * key and parsed back on every read and emission.
 */
package com.fenbetor.client.core.drive.repo.impl

import com.fenbetor.client.core.drive.models.DMSessionArgs
import com.fenbetor.client.core.drive.repo.DMViewRepository
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval
import com.fenbetor.lib.system.settings.Settings
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

/**
 * In-memory view state for the drive screens. Only the dashboard time
 * interval is persisted, through [Settings].
 */
class PPDMViewRepository(
    private val settings: Settings
) : DMViewRepository {

    private var _mapPanned: Boolean = false
    /**
     * Starts at null, so before the first save both valueOrNull and new subscribers see no
     * selection; being conflated, it keeps only the most recent value.
     */
    private val selectedArgs = ConflatedBroadcastChannel<DMSessionArgs?>(null)
    private val _viewedSessions: MutableList<DMSessionArgs> = mutableListOf()
    private val _startsInspected: MutableList<DMSessionArgs> = mutableListOf()
    private val _endsInspected: MutableList<DMSessionArgs> = mutableListOf()
    private val _distractionsInspected: MutableList<String> = mutableListOf()

    override suspend fun getSelectedSession(): DMSessionArgs? = selectedArgs.valueOrNull

    /**
     * Each call opens a new subscription that first gets the current value, then every later save
     * or clear; callers should cancel it when finished.
     */
    override suspend fun listenSelectedSession(): ReceiveChannel<DMSessionArgs?> = selectedArgs.openSubscription()

    override suspend fun saveSelectedSession(args: DMSessionArgs) {
        // On a conflated broadcast channel send does not wait for receivers; it replaces the
        // stored value for every subscriber.
        selectedArgs.send(args)
    }

    override suspend fun clearSelectedSession() {
        selectedArgs.send(null)
    }

    /**
     * Returns a copy, so callers cannot change the stored list, and later saves do not show up in
     * a list already returned; repeated saves of equal args are all kept.
     */
    override suspend fun getViewedSessions(): List<DMSessionArgs> = _viewedSessions.toList()

    override suspend fun saveViewedSession(args: DMSessionArgs) {
        _viewedSessions.add(args)
    }

    override suspend fun clearViewedSessions() {
        _viewedSessions.clear()
    }

    override suspend fun getStartsInspected(): List<DMSessionArgs> = _startsInspected.toList()

    override suspend fun saveStartInspected(args: DMSessionArgs) {
        _startsInspected.add(args)
    }

    override suspend fun clearStartsInspected() {
        _startsInspected.clear()
    }

    override suspend fun getEndsInspected(): List<DMSessionArgs> = _endsInspected.toList()

    override suspend fun saveEndInspected(args: DMSessionArgs) {
        _endsInspected.add(args)
    }

    override suspend fun clearEndsInspected() {
        _endsInspected.clear()
    }

    override suspend fun getDistractionsInspected(): List<String> = _distractionsInspected.toList()

    override suspend fun saveDistractionInspected(id: String) {
        _distractionsInspected.add(id)
    }

    override suspend fun clearDistractionsInspected() {
        _distractionsInspected.clear()
    }

    override suspend fun getMapPanned(): Boolean = _mapPanned

    override suspend fun saveMapPanned() {
        _mapPanned = true
    }

    override suspend fun clearMapPanned() {
        _mapPanned = false
    }

    override suspend fun getDashboardTimeInterval(): DMDashboardTimeInterval {
        // A missing key falls back to the name "Day"; valueOf throws if the stored text matches no
        // constant name.
        return DMDashboardTimeInterval.valueOf(settings.getString(Keys.timeInterval) ?: "Day")
    }

    override suspend fun setDashboardTimeInterval(interval: DMDashboardTimeInterval) {
        settings.edit {
            // Stores the constant's name, the exact form valueOf parses back in the getter and the
            // listener.
            putString(Keys.timeInterval, interval.name)
        }
    }

    override fun listenDashboardTimeInterval(): ReceiveChannel<DMDashboardTimeInterval> {
        // Each string emitted for the key goes through valueOf, with the same "Day" fallback for
        // null as the getter.
        return settings.listenString(Keys.timeInterval).map { DMDashboardTimeInterval.valueOf(it ?: "Day") }
    }

    object Keys {
        /**
         * Values saved under an earlier key would no longer be read if this text changed.
         */
        const val timeInterval = "com.fenbetor.client.core.repo.timeInterval"
    }

}
