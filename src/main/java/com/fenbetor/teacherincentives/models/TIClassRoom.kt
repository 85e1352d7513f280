package com.fenbetor.teacherincentives.models

import com.fenbetor.moshi.qualifiers.Firestore

/**
 * Classroom with id, attributes, incentives and students; both lists carry the Firestore
 * annotation.
 */
data class TIClassRoom(
    val id: String,
    val attributes: TIClassRoomAttributes,
    @Firestore
    val incentives: List<TIIncentive>,
    @Firestore
    val students: List<TIClassMember>
)
