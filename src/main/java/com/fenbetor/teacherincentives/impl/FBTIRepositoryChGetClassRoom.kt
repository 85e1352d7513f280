/*
 * Narrows the shared classroom-list broadcast to a single classroom by id.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.models.TIClassRoom
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

internal fun FBTIRepository.getClassRoomChannel(classroomId: String): ReceiveChannel<TIClassRoom?> {
    // Each call opens its own subscription; an unknown id emits null.
    return classRoomChannel.openSubscription().map { list ->
        list.firstOrNull { it.id == classroomId }
    }
}
