/*
 * Declares the contract for a campus-session manager: boot and shutdown, the current session and
 * status as both snapshot values and Flowable streams, a suspending stop, and a stream of
 * completed sessions needing display that showed acknowledges.
 */
package com.fenbetor.fenbetor.earning.campus

import com.fenbetor.fenbetor.earning.campus.models.CampusSession
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable

interface CampusManager {
    fun boot()

    fun shutdown()

    val currentSession: CampusSession?

    val status: CampusStatus

    val rxCurrentSession: Flowable<Optional<CampusSession>>

    val rxStatus: Flowable<CampusStatus>

    val rxSessionStarted: Flowable<CampusSession>

    val rxSessionEnded: Flowable<CompletedCampusSession>

    val rxNeedsShown: Flowable<Optional<CompletedCampusSession>>

    suspend fun stop(fromLocked: Boolean)

    fun showed(session: CompletedCampusSession)

}
