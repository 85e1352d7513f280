/*
 * Supplies campus results in two suspending one-shot forms and in two channel forms that can be
 * received from repeatedly.
 */
package com.fenbetor.lib.system.campus

import com.fenbetor.lib.system.campus.model.CampusResult

import kotlinx.coroutines.channels.ReceiveChannel

interface CampusTracker {
    suspend fun peekCampusResult(): CampusResult
    suspend fun getCampusResult(): CampusResult
    fun monitorCampusResult(): ReceiveChannel<CampusResult>
    fun listenCampusResult(): ReceiveChannel<CampusResult>
}
