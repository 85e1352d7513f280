package com.fenbetor.fenbetor.notifications.controllers

import com.fenbetor.fcm.models.FCMMessage
import com.fenbetor.fenbetor.notifications.models.BaseMessage
import com.fenbetor.fenbetor.notifications.models.Message

/**
 * Absent notification title or body become empty strings; every converted message shares id 4000.
 */
internal fun FCMMessage.toMessage(): Message {
    // Only the notification title and body are read from the FCM message.
    return BaseMessage("message",
            title = (this.notification?.title ?: ""),
            body = (this.notification?.body ?: ""),
            id = 4000)
}
