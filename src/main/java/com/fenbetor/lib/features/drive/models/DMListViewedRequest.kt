/*
 * Serializable wrapper pairing meta and data objects; both nested types need serializers too.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.Serializable

@Serializable
data class DMListViewedRequest(
    val meta: DMListViewedRequestMeta,
    val data: DMListViewedRequestData
)
