/*
 * Serializable payload of integer ids whose type is always CompanyUpdate; type has no backing
 * field, so it is not serialized.
 */
package com.fenbetor.fcm.data.impl

import com.fenbetor.fcm.data.FCMData
import com.fenbetor.fcm.data.FCMDataType

import kotlinx.serialization.Serializable

@Serializable
data class FCMCompanyUpdateData(
    val ids: List<Int>
): FCMData {
    override val type: FCMDataType
        get() = FCMDataType.CompanyUpdate
}
