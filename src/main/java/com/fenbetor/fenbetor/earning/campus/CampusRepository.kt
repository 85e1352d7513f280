/*
 * Declares storage for one current session and for completed sessions, each completed one carrying
 * separate shown and synced states. Each read comes twice, as a suspending one-shot call and as a
 * Flowable stream; the suspending list reads are nullable, while the stream list reads are not.
 */
package com.fenbetor.fenbetor.earning.campus

import com.fenbetor.fenbetor.earning.campus.models.CampusSession
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable

interface CampusRepository {
    suspend fun getNeedsSync(): List<CompletedCampusSession>?
    suspend fun getCurrentSession(): CampusSession?
    suspend fun getCompleted(id: String): CompletedCampusSession?
    suspend fun getNeedsShown(): List<CompletedCampusSession>?
    suspend fun saveCurrent(session: CampusSession)
    suspend fun saveCompleted(session: CompletedCampusSession): Boolean
    suspend fun setShown(id: String)
    suspend fun setSynced(id: String)
    suspend fun removeCurrent()

    fun rxGetNeedsSync(): Flowable<List<CompletedCampusSession>>
    fun rxGetCurrentSession(): Flowable<Optional<CampusSession>>
    fun rxGetCompleted(id: String): Flowable<Optional<CompletedCampusSession>>
    fun rxGetNeedsShown(): Flowable<List<CompletedCampusSession>>
}
