package com.fenbetor.teacherincentives.impl

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

suspend fun FBTIRepository.chGetProgress(
        classroomId: String,
        incentiveId: String) : ReceiveChannel<TIProgressDto> {
    // The user id is read once, so the channel keeps filtering for this user even if the login
    // later changes.
    val loggedUser = userRepository.loggedIn.id
    return _progressChannel.openSubscription().map {
        it.chGetProgressItem(loggedUser)
    }.map {
        it.chGetProgressResult()
    }
}
