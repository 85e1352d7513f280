package com.fenbetor.fcm.models

import com.google.firebase.messaging.RemoteMessage
import com.fenbetor.fcm.data.FCMData

/**
 * Models a Firebase FCM Message.
 *
 * A message can contain one or both of the
 * following:
 *
 * 1. A Notification message
 * 2. A list of data
 */
data class FCMMessage(
    val id: String,
    val notification: RemoteMessage.Notification?,
    val data: List<FCMData>
)
