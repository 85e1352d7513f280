package com.fenbetor.fenbetor.earning.campus

import com.fenbetor.fenbetor.earning.campus.models.CampusSession
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable

/**
 * Public entry point for campus sessions, offering both snapshot getters and Rx streams.
 */
interface CampusManager {
    fun boot()

    fun shutdown()

    fun getCurrentSession(): CampusSession?

    fun getStatus(): CampusStatus

    fun getRxCurrentSession(): Flowable<Optional<CampusSession>>

    fun getRxStatus(): Flowable<CampusStatus>

    fun getRxSessionStarted(): Flowable<CampusSession>

    fun getRxSessionEnded(): Flowable<CompletedCampusSession>

    /**
     * Emits an empty Optional when no completed session is waiting to be shown.
     */
    fun getRxNeedsShown(): Flowable<Optional<CompletedCampusSession>>

    /**
     * The flag tells the implementation whether the stop was triggered from a locked state.
     */
    suspend fun stop(fromLocked: Boolean)

    fun showed(session: CompletedCampusSession)

}
