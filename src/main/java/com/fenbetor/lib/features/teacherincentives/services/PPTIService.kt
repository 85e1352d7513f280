/*
 * Implements TIService by passing every call unchanged to the TIRepository given to its
 * constructor, with no caching, mapping or checks. Each listen method returns the repository's
 * channel object itself, and each get method returns the repository's result as is. Any behaviour
 * on missing ids, empty lists or failures therefore comes entirely from the repository
 * implementation supplied.
 */
package com.fenbetor.lib.features.teacherincentives.services

import com.fenbetor.lib.features.teacherincentives.models.TIClassMember
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.models.TIIncentive
import com.fenbetor.lib.features.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.lib.features.teacherincentives.repo.TIRepository
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The repository is the only field, so this class keeps no state of its own between calls.
 */
class PPTIService constructor(
        private val repository: TIRepository
) : TIService {
    override suspend fun listenClassRooms(): ReceiveChannel<List<TIClassRoom>> = repository.listenClassRooms()

    override suspend fun getClassRooms(): List<TIClassRoom> = repository.getClassRooms()

    override suspend fun listenClassRoom(classroomId: String): ReceiveChannel<TIClassRoom?> =
            repository.listenClassRoom(classroomId)

    override suspend fun getClassRoom(classroomId: String): TIClassRoom? =
            repository.getClassRoom(classroomId)

    override suspend fun listenIncentive(incentiveId: String): ReceiveChannel<TIIncentive?> =
            repository.listenIncentive(incentiveId)

    override suspend fun getIncentive(incentiveId: String): TIIncentive? =
            repository.getIncentive(incentiveId)


    override suspend fun listenMembers(classroomId: String): ReceiveChannel<List<TIClassMember>> =
            repository.listenMembers(classroomId)

    override suspend fun getMembers(classroomId: String): List<TIClassMember> =
            repository.getMembers(classroomId)

    override suspend fun listenProgress(classroomId: String, incentiveId: String): ReceiveChannel<TIIncentiveProgress> =
            repository.listenProgress(classroomId, incentiveId)

    /**
     * The repository declares a non-null TIIncentiveProgress, which is widened here to the
     * nullable type that TIService requires, so this implementation never returns null.
     */
    override suspend fun getProgress(classroomId: String, incentiveId: String): TIIncentiveProgress? =
            repository.getProgress(classroomId, incentiveId)

    /**
     * With an expression body, the Unit return type is inferred from repository.sendIssueReport.
     */
    override suspend fun sendIssueReport(classroomId: String, message: String) =
            repository.sendIssueReport(classroomId, message)
}
