/*
 * Carries one timestamp as serializable request metadata, with the time field written and read
 * through ZonedDateTimeSerializer.
 */
package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DMListViewedRequestMeta(@Serializable(with = ZonedDateTimeSerializer::class) val time: ZonedDateTime
                                   )
