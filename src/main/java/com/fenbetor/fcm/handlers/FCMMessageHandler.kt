/*
 * Contract for FCMMessage receivers, listing data types and whether notification is needed.
 */
package com.fenbetor.fcm.handlers

import com.fenbetor.fcm.data.FCMDataType
import com.fenbetor.fcm.models.FCMMessage

interface FCMMessageHandler {
    val dataTypes: List<FCMDataType>?
    fun onMessage(message: FCMMessage)
    val requiresNotification: Boolean
}
