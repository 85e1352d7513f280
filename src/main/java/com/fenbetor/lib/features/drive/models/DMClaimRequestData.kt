/*
 * Claim payload that carries points as text, not as a number.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DMClaimRequestData(
    val points: String,
    @SerialName("session_count")
    val sessionCount: Int,
    @SerialName("ad_modal_viewed")
    val adModalViewed: Int
)
