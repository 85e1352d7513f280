/*
 * Serializable request body pairing a meta part with a data part.
 */
package com.fenbetor.lib.features.drive.models

import kotlinx.serialization.Serializable

@Serializable
data class DMDashboardViewedRequest(
    val meta: DMDashboardViewedRequestMeta,
    val data: DMDashboardViewedRequestData
)
