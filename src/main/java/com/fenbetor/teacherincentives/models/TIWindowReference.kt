/*
 * Calendar date paired with an integer slot number.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class TIWindowReference(
    val date: LocalDate,
    val slot: Int
)
