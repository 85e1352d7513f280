package com.fenbetor.fcm.models

import com.fenbetor.fcm.data.FCMData

/**
 * Models a notification action that should be
 * performed with data.
 *
 * Represents Firebase notification data
 * without any notification component.
 */
data class FCMAction(val id: String, val data: List<FCMData>)
