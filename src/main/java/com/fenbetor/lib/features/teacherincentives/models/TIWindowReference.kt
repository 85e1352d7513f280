/*
 * Names one window occurrence by its calendar date and slot number, and serializes the date with
 * LocalDateSerializer.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.temporal.date.LocalDate
import com.fenbetor.lib.temporal.date.LocalDateSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TIWindowReference(
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    val slot: Int
)
