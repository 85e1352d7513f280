/*
 * Streams the students of one classroom from the shared classroom-list subscription.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.models.TIClassMember
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

internal fun FBTIRepository.getMembersChannel(classroomId: String): ReceiveChannel<List<TIClassMember>> {
    // An unknown classroom id yields an empty list rather than null.
    return classRoomChannel.openSubscription().map { list ->
        list.firstOrNull { it.id == classroomId }?.students ?: emptyList()
    }
}
