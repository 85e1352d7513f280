/*
 * Consumer view of activity events: the latest one if there is any, a suspending wait for the next
 * one, or a channel of changes.
 */
package com.fenbetor.lib.system.activity

import com.fenbetor.lib.system.activity.models.ActivityEvent
import kotlinx.coroutines.channels.ReceiveChannel

interface ActivityTracker {

    companion object

    val lastEvent: ActivityEvent?
    suspend fun nextEvent(): ActivityEvent
    fun listenChanges(): ReceiveChannel<ActivityEvent>

    fun debugEvent(event: ActivityEvent)
}
