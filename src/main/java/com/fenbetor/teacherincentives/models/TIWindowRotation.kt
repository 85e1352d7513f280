/*
 * Rotation of numbered slots anchored to a reference date and slot.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TIWindowRotation(
    val numSlots: Int,
    val reference: TIWindowReference,
    val slots: List<TIWindowSlot>,
    val type: String
)
