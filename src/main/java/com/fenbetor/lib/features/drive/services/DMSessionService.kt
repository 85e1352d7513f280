/*
 * Contract for recorded drive sessions, pairing one-shot suspend reads with listen* channels that
 * emit the same data as it changes. Points totals are bounded by pointsCap, claimPoints settles
 * everything still unclaimed, and completed sessions can be queried whole, by id or by dashboard
 * time interval.
 */
package com.fenbetor.lib.features.drive.services

import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval
import kotlinx.coroutines.channels.ReceiveChannel

interface DMSessionService {
    fun start()
    fun stop()
    val pointsCap: Double
    suspend fun getUnclaimedPoints(): Double
    suspend fun getUnclaimedCount(): Int
    suspend fun getCompleted(): List<DMCompletedSession>
    suspend fun getCompleted(id: String): DMCompletedSession?
    suspend fun getForTimeInterval(interval: DMDashboardTimeInterval): List<DMCompletedSession>
    suspend fun getInProgress(): Boolean
    suspend fun claimPoints()

    fun listenUnclaimedPoints(): ReceiveChannel<Double>
    fun listenUnclaimedCount(): ReceiveChannel<Int>
    fun listenToSessionInProgress(): ReceiveChannel<Boolean>
    fun listenForTimeInterval(interval: DMDashboardTimeInterval): ReceiveChannel<List<DMCompletedSession>>
    fun listenCompleted(): ReceiveChannel<List<DMCompletedSession>>
    fun listenCompleted(id: String): ReceiveChannel<DMCompletedSession?>
}
