/*
 * Source of drive events: started and stopped, it emits DMServiceEvent values through a channel
 * that PPDMSessionService consumes, with a switch for walk mode.
 */
package com.fenbetor.lib.features.drive.services

import com.fenbetor.lib.features.drive.models.DMServiceEvent
import kotlinx.coroutines.channels.ReceiveChannel

interface DMService {
    fun start()
    fun stop()
    suspend fun dismissService()
    fun monitorEvents(): ReceiveChannel<DMServiceEvent>
    suspend fun peekEvent(): DMServiceEvent
    fun usingWalk(): Boolean
    fun debugUseWalk(useWalk: Boolean)
}
