/*
 * Gives each caller its own subscription to progressChannel, passing every emitted progress list
 * through chGetProgressFor with the classroom, incentive and user ids, then through
 * chGetProgressSort.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

suspend fun FBTIRepository.getProgressChannel(
        classroomId: String,
        incentiveId: String) : ReceiveChannel<TIIncentiveProgress> {
    // The id is read once here, so every later emission is matched against this same user.
    val loggedUser = userRepository.loggedIn.id
    return progressChannel.openSubscription().map {
        chGetProgressFor(it, classroomId, incentiveId, loggedUser)
    }.map {
        chGetProgressSort(it)
    }
}
