/*
 * Contract for incentive data with several parts: Rx streams and one-shot queries of sessions
 * needing display or sync, and per-session status setters. It also has channel-based and
 * suspending reads of classrooms, incentives, progress and members. Its writes cover progress,
 * receipt marks, reward requests, joining a class by code and saving sessions.
 */
package com.fenbetor.teacherincentives

import com.fenbetor.firebase.FirebaseResponse
import com.fenbetor.teacherincentives.models.TIClassMember
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIIncentive
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.teacherincentives.models.TIInviteResponse
import com.fenbetor.teacherincentives.models.TISession
import io.reactivex.Flowable
import kotlinx.coroutines.channels.ReceiveChannel
import org.threeten.bp.LocalDateTime

interface TIRepository {

    // region Get
    fun listenSessionNeedsShown(): Flowable<List<TISession>>

    fun listenSessionNeedsSync(): Flowable<List<TISession>>

    suspend fun setSessionSyncing(id: String)

    suspend fun setSessionShown(id: String)

    /**
     * TISyncWorker calls setSessionSynced or setSessionSyncFailed after its sync attempt, using
     * the same id it loaded through getSession.
     */
    suspend fun setSessionSynced(id: String)

    suspend fun setSessionSyncFailed(id: String)
    // endregion

    // region Api
    suspend fun chGetClassRooms(): ReceiveChannel<List<TIClassRoom>>

    suspend fun chGetClassRoom(classroomId: String): ReceiveChannel<TIClassRoom?>

    suspend fun chGetIncentive(incentiveId: String): ReceiveChannel<TIIncentive?>

    suspend fun chGetProgress(classroomId: String, incentiveId: String): ReceiveChannel<TIIncentiveProgress>

    suspend fun chGetMembers(classroomId: String): ReceiveChannel<List<TIClassMember>>


    /**
     * TISyncWorker sends the size of this list as the total class count with each session it
     * uploads.
     */
    suspend fun getClassRooms(): List<TIClassRoom>

    suspend fun getClassRoom(classroomId: String): TIClassRoom?

    suspend fun getIncentive(incentiveId: String): TIIncentive?

    suspend fun getProgress(classroomId: String, incentiveId: String): TIIncentiveProgress

    suspend fun getMembers(classroomId: String): List<TIClassMember>

    suspend fun setProgress(incentiveProgress: TIIncentiveProgress)

    suspend fun markReceived(classroomId: String, incentiveId: String, completedDate: LocalDateTime)

    suspend fun requestReward(classroomId: String, reward: String)

    /**
     * Takes a numeric code and returns a nullable response, so callers must handle a null result.
     */
    suspend fun addToClass(code: Int): FirebaseResponse<TIInviteResponse>?

    // endregion

    suspend fun saveSession(session: TISession)

    suspend fun getSession(id: String): TISession?

    suspend fun getSessionNeedsSync(): List<TISession>

    suspend fun getSessionNeedsShown(): List<TISession>

}
