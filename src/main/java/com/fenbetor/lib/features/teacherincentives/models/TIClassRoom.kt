/*
 * Serializable classroom that groups its attributes with lists of incentives and students. Both
 * lists are encoded and decoded through FirestoreSerializer instead of the default list
 * serializer.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.system.firebase.firestore.FirestoreSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TIClassRoom(
    val id: String,
    val attributes: TIClassRoomAttributes,
    @Serializable(with = FirestoreSerializer::class)
    val incentives: List<TIIncentive>,
    @Serializable(with = FirestoreSerializer::class)
    val students: List<TIClassMember>
)
