/*
 * Serializable payload holding a path string whose type is always Navigate; type has no backing
 * field, so it is not serialized.
 */
package com.fenbetor.fcm.data.impl

import com.fenbetor.fcm.data.FCMData
import com.fenbetor.fcm.data.FCMDataType

import kotlinx.serialization.Serializable

@Serializable
data class FCMNavigateData(
    val path: String
): FCMData {
    override val type: FCMDataType
        get() = FCMDataType.Navigate
}
