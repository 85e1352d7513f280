package com.fenbetor.lib.features.teacherincentives.models

import kotlinx.serialization.Serializable

/**
 * Rotation info for windows.
 */
@Serializable
data class TIWindowRotation(val numSlots: Int,
                            val reference: TIWindowReference,
                            val slots: List<TIWindowSlot>,
                            val type: String)
