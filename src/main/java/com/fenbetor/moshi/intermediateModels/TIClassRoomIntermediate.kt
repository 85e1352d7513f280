/*
 * Holds a classroom as Moshi decodes it, with the incentive and student lists read through
 * adapters registered for the Firestore qualifier.
 */
package com.fenbetor.moshi.intermediateModels

import com.fenbetor.moshi.qualifiers.Firestore
import com.fenbetor.teacherincentives.models.TIClassMember
import com.fenbetor.teacherincentives.models.TIClassRoomAttributes
import com.fenbetor.teacherincentives.models.TIIncentive

/**
 * Both lists may be null, so code using this class must handle their absence.
 */
data class TIClassRoomIntermediate(
    val id: String,
    val attributes: TIClassRoomAttributes,
    @field:Firestore val incentives: List<TIIncentive>?,
    @field:Firestore val students: List<TIClassMember>?
)
