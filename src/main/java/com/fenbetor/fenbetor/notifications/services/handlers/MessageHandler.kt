package com.fenbetor.fenbetor.notifications.services.handlers

import android.app.Application
import com.fenbetor.fenbetor.destinations.DestinationService
import com.fenbetor.fenbetor.notifications.models.BaseMessage
import com.fenbetor.fenbetor.notifications.models.Message
import com.fenbetor.fenbetor.notifications.models.MessageProvider
import com.fenbetor.fenbetor.notifications.models.PushNotificationHandler
import com.fenbetor.user.clientopened.ClientOpenManager
import com.google.gson.JsonObject
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.inject.Inject

/**
 * Legacy "message" push: {"type": "message", "id", "title", "body", "duration", "delay",
 * "navigate"}. Each one becomes a Message on rxMessages, which the in-app banner
 * (NotificationFragment) shows.
 */
class MessageHandler @Inject constructor(
        private val application: Application,
        private val clientOpenManager: ClientOpenManager,
        private val destinationService: DestinationService
) : PushNotificationHandler, MessageProvider {

    /**
     * PublishProcessor replays nothing: messages handled while no one subscribes are lost.
     */
    private val messages = PublishProcessor.create<Message>()

    override val rxMessages: Flowable<Message> get() = messages

    override fun onHandle(map: JsonObject) {
        // Missing or JSON null text fields become empty strings.
        fun text(key: String) = map[key]?.takeIf { !it.isJsonNull }?.asString ?: ""
        // When absent, duration defaults to 4000 and delay and id to 0; an explicit JSON null
        // there throws, unlike the text fields.
        messages.onNext(BaseMessage(
                type = text("type"),
                title = text("title"),
                body = text("body"),
                duration = map["duration"]?.asLong ?: 4000,
                delay = map["delay"]?.asLong ?: 0,
                navigate = text("navigate"),
                id = map["id"]?.asInt ?: 0))
    }
}
