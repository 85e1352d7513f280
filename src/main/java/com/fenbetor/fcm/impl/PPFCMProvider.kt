/*
 * Turns incoming FCM payloads into typed messages and actions and fans them out to subscribers
 * through two broadcast channels. An entry is parsed as JSON into an FCMData only if its key has a
 * registered serializer. Other keys are dropped, and a failed parse is logged and skipped, so one
 * bad field does not lose the rest. Each send runs in its own GlobalScope coroutine on the IO
 * dispatcher, so callers return at once and order across calls is not fixed. Subscribers see only
 * items sent after they open a subscription.
 */
package com.fenbetor.fcm.impl

import com.google.firebase.messaging.RemoteMessage
import com.fenbetor.fcm.FCMProvider
import com.fenbetor.fcm.data.FCMData
import com.fenbetor.fcm.models.FCMAction
import com.fenbetor.fcm.models.FCMMessage
import com.fenbetor.fenbetor.error.ErrorTracker
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class PPFCMProvider @Inject constructor(private val serializers: Map<String, @JvmSuppressWildcards KSerializer<*>>,
                                         private val errorTracker: ErrorTracker) : FCMProvider {

    /**
     * With capacity 1, a send suspends while any open subscription still holds an unread item, so
     * one slow listener delays delivery to all.
     */
    private val _messages:BroadcastChannel<FCMMessage> = BroadcastChannel(1)
    private val _actions:BroadcastChannel<FCMAction> = BroadcastChannel(1)

    override fun gotMessage(remoteMessage: RemoteMessage?) {
        // A null RemoteMessage is ignored and nothing is sent.
        remoteMessage?.let { message ->
            GlobalScope.launch(Dispatchers.IO) {
                _messages.send(parseMessage(message))
            }
        }
    }

    override fun listenForMessages(): ReceiveChannel<FCMMessage> {
        // Each call opens a new subscription, which the caller must cancel to stop receiving.
        return _messages.openSubscription()
    }

    override fun gotAction(map: Map<String, String>) {
        GlobalScope.launch(Dispatchers.IO) {
            _actions.send(parseAction(map))
        }
    }

    override fun gotAction(message: FCMMessage) {
        GlobalScope.launch(Dispatchers.IO) {
            // Reuses the message's id and already parsed data, so no serializer runs here.
            _actions.send(FCMAction(message.id, message.data))
        }
    }

    override fun listenForAction(): ReceiveChannel<FCMAction> {
        return _actions.openSubscription()
    }

    private fun parseMessage(message: RemoteMessage): FCMMessage {
        // A fresh random id is made on each parse, so the same payload received twice gets two
        // different ids.
        val id = UUID.randomUUID().toString()
        val extras = message.data
        val extras_parsed = ArrayList<FCMData>()
        // If data holds keys a and b but only a has a serializer, b is skipped. A value that fails
        // to parse, or does not cast to FCMData, throws and is logged below, leaving it out of the
        // list.
        extras.keys.forEach { key ->
            serializers[key]?.let { deserializer ->
                extras[key]?.let { value ->
                    try {  extras_parsed.add(Json.nonstrict.parse(deserializer, value) as FCMData)
                    } catch (e: Exception) {
                        errorTracker.logHandled(e)
                    }
                }
            }
        }

        return FCMMessage(id, message.notification, extras_parsed)
    }

    /**
     * Same per-key parsing as parseMessage, but over a plain map and with no notification part.
     */
    private fun parseAction(map: Map<String, String>): FCMAction {
        val id = UUID.randomUUID().toString()
        val extras_parsed = ArrayList<FCMData>()
        map.keys.forEach { key ->
            serializers[key]?.let { deserializer ->
                map[key]?.let { value ->
                    try { extras_parsed.add(Json.nonstrict.parse(deserializer, value) as FCMData)
                    } catch (e: Exception) {
                        errorTracker.logHandled(e)
                    }
                }
            }
        }

        return FCMAction(id, extras_parsed)
    }
}
