package com.fenbetor.fenbetor.earning

import io.reactivex.Flowable

/**
 * Gives gps updates that can be used to evaluate if the user is on a fence
 */
interface CampusTracker {
    /**
     * Checks for the match to the current gps location.
     */
    suspend fun status(): CampusTrackerResult

    /**
     * This creates a stream of gps status updates.
     */
    val rxStatus: Flowable<CampusTrackerResult>
}
