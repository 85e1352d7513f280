/*
 * Pairs a start and an end date-time, as read from JSON by Moshi.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class SchoolBlackoutRange(val start: LocalDateTime, val end: LocalDateTime)
