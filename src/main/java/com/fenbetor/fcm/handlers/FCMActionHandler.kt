/*
 * Contract for objects that react to actions carrying FCMDataType entries.
 */
package com.fenbetor.fcm.handlers

import com.fenbetor.fcm.data.FCMDataType
import com.fenbetor.fcm.models.FCMAction

interface FCMActionHandler {
    val dataTypes: List<FCMDataType>?
    fun onAction(action: FCMAction)
}
