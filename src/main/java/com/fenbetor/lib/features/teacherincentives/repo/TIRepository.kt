/*
 * Declares the data-access contract for classrooms, incentives, class members, incentive progress
 * and issue reports. Each kind of data has a listen method that returns a ReceiveChannel
 * delivering values over time, and a matching get method that suspends and returns a single value.
 */
package com.fenbetor.lib.features.teacherincentives.repo

import com.fenbetor.lib.features.teacherincentives.models.TIClassMember
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.models.TIIncentive
import com.fenbetor.lib.features.teacherincentives.models.TIIncentiveProgress
import kotlinx.coroutines.channels.ReceiveChannel

interface TIRepository {
    // Fetch Classrooms in list
    suspend fun listenClassRooms(): ReceiveChannel<List<TIClassRoom>>

    suspend fun getClassRooms(): List<TIClassRoom>

    /**
     * The channel carries nullable elements, so receivers must handle null as well as classrooms,
     * just as with getClassRoom.
     */
    suspend fun listenClassRoom(classroomId: String): ReceiveChannel<TIClassRoom?>

    suspend fun getClassRoom(classroomId: String): TIClassRoom?

    suspend fun listenIncentive(incentiveId: String): ReceiveChannel<TIIncentive?>

    suspend fun getIncentive(incentiveId: String): TIIncentive?

    suspend fun listenMembers(classroomId: String): ReceiveChannel<List<TIClassMember>>

    suspend fun getMembers(classroomId: String): List<TIClassMember>

    /**
     * Progress is keyed by both classroom and incentive, and, unlike the classroom and incentive
     * lookups, its channel elements and getProgress result are non-nullable.
     */
    suspend fun listenProgress(classroomId: String, incentiveId: String): ReceiveChannel<TIIncentiveProgress>

    suspend fun getProgress(classroomId: String, incentiveId: String): TIIncentiveProgress

    suspend fun sendIssueReport(classroomId: String, message: String)
}
