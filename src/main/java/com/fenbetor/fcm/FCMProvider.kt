/*
 * Declares a hub that accepts raw remote messages or action data through gotMessage and gotAction,
 * and exposes the parsed actions and messages as receive channels.
 */
package com.fenbetor.fcm

import com.google.firebase.messaging.RemoteMessage
import com.fenbetor.fcm.models.FCMAction
import com.fenbetor.fcm.models.FCMMessage

import kotlinx.coroutines.channels.ReceiveChannel

interface FCMProvider {
    fun listenForAction(): ReceiveChannel<FCMAction>
    fun listenForMessages(): ReceiveChannel<FCMMessage>
    fun gotMessage(remoteMessage: RemoteMessage?)
    fun gotAction(map: Map<String, String>)
    fun gotAction(message: FCMMessage)
}
