/*
 * Declares the operations that the teacher-incentives feature offers its callers. It has paired
 * listen and get methods for all classrooms, one classroom, an incentive, a classroom's members
 * and an incentive's progress within a classroom, plus a method that sends an issue report for a
 * classroom.
 */
package com.fenbetor.lib.features.teacherincentives.services

import com.fenbetor.lib.features.teacherincentives.models.TIClassMember
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.models.TIIncentive
import com.fenbetor.lib.features.teacherincentives.models.TIIncentiveProgress
import kotlinx.coroutines.channels.ReceiveChannel

interface TIService {
    suspend fun listenClassRooms(): ReceiveChannel<List<TIClassRoom>>

    suspend fun getClassRooms(): List<TIClassRoom>

    suspend fun listenClassRoom(classroomId: String): ReceiveChannel<TIClassRoom?>

    suspend fun getClassRoom(classroomId: String): TIClassRoom?

    suspend fun listenIncentive(incentiveId: String): ReceiveChannel<TIIncentive?>

    suspend fun getIncentive(incentiveId: String): TIIncentive?

    suspend fun listenMembers(classroomId: String): ReceiveChannel<List<TIClassMember>>

    suspend fun getMembers(classroomId: String): List<TIClassMember>

    suspend fun listenProgress(classroomId: String, incentiveId: String): ReceiveChannel<TIIncentiveProgress>

    /**
     * Nullable here, unlike in TIRepository, so callers must handle null even though PPTIService
     * never returns it.
     */
    suspend fun getProgress(classroomId: String, incentiveId: String): TIIncentiveProgress?

    suspend fun sendIssueReport(classroomId: String, message: String)
}
