/*
 * Claim request body that serializes its meta part and data part as two nested objects.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.Serializable

@Serializable
data class DMClaimRequest(val meta: DMClaimRequestMeta, val data: DMClaimRequestData)
