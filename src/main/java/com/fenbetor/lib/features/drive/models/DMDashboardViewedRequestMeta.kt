/*
 * Carries one serializable timestamp.
 */
package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable

/**
 * The time property is encoded and decoded through ZonedDateTimeSerializer, named on the property
 * itself.
 */
@Serializable
data class DMDashboardViewedRequestMeta(
    @Serializable(ZonedDateTimeSerializer::class)
    val time: ZonedDateTime
)
