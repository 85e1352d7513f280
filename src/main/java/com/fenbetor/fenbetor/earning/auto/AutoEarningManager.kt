/*
 * Declares status reads and change channels, plus the suspending start and stop handlers the alarm
 * receiver calls, where start receives the alarm's intended time.
 */
package com.fenbetor.fenbetor.earning.auto

import com.fenbetor.fenbetor.earning.auto.models.AutoEarningStatus

import kotlinx.coroutines.channels.ReceiveChannel

import org.threeten.bp.ZonedDateTime

interface AutoEarningManager {
    suspend fun getStatus(): AutoEarningStatus
    fun listenStatus(): ReceiveChannel<AutoEarningStatus>
    fun listenSchedule(): ReceiveChannel<Boolean>
    suspend fun handleStartAlarm(intendedDate: ZonedDateTime)
    suspend fun handleStopAlarm()
}
