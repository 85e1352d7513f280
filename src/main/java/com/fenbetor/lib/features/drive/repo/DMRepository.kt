/*
 * Declares storage for completed sessions: one-shot suspend lookups by id, id list, time range or
 * unclaimed status, a save and a claim by ids, plus listen counterparts delivering results through
 * channels.
 */
package com.fenbetor.lib.features.drive.repo

import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.temporal.date.ZonedDateTime
import kotlinx.coroutines.channels.ReceiveChannel

interface DMRepository {

    var useWalk: Boolean

    suspend fun getBetween(start: ZonedDateTime, end: ZonedDateTime): List<DMCompletedSession>

    suspend fun getUnclaimed(): List<DMCompletedSession>
    suspend fun get(ids: List<String>): List<DMCompletedSession>
    /**
     * The nullable result lets an unknown id come back without an exception.
     */
    suspend fun get(id: String): DMCompletedSession?
    suspend fun getAll(): List<DMCompletedSession>
    suspend fun save(session: DMCompletedSession)

    suspend fun claim(ids: List<String>)

    /**
     * Elements are nullable here, unlike the list-returning listen variants.
     */
    fun listen(id: String): ReceiveChannel<DMCompletedSession?>
    fun listen(ids: List<String>): ReceiveChannel<List<DMCompletedSession>>
    fun listenAll(): ReceiveChannel<List<DMCompletedSession>>
    fun listenBetween(start: ZonedDateTime, end: ZonedDateTime): ReceiveChannel<List<DMCompletedSession>>
    fun listenUnclaimed(): ReceiveChannel<List<DMCompletedSession>>
}
