/*
 * Holds one synced contact's phone-off totals, in seconds, plus profile details, decoded from JSON
 * whose snake_case keys map to these properties through SerialName.
 */
package com.fenbetor.lib.features.contacts.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only defaultSchool, facebookId and picName have defaults, so only those keys may be absent; a
 * missing required key fails decoding.
 */
@Serializable
data class SyncedContactModel(
        val id: Int,
        @SerialName("auth_phone")
        val authPhone: String,
        @SerialName("seconds_off_phone")
        val secondsOffPhone: Int,
        @SerialName("daily_seconds_off_phone")
        val dailySecondsOffPhone: Int,
        @SerialName("weekly_seconds_off_phone")
        val weeklySecondsOffPhone: Int,
        @SerialName("default_school")
        val defaultSchool: SyncedContactSchool? = null,
        @SerialName("facebook_id")
        val facebookId: String? = null,
        @SerialName("private")
        val isPrivate: Boolean,
        @SerialName("pic_name")
        val picName: String? = null
)
