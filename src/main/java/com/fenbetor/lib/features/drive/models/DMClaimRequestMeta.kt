/*
 * Request metadata holding a time value and a signature, both serialized as plain strings.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.Serializable

@Serializable
data class DMClaimRequestMeta(val time: String, val signature: String)
