/*
 * Serializable end request that pairs a meta part with a data part.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.Serializable

@Serializable
data class DMEndRequest(
    val meta: DMEndRequestMeta,
    val data: DMEndRequestData
)
