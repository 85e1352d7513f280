/*
 * Serializable class member with a name and an optional picture, whose id can be supplied after
 * decoding through set.
 */
package com.fenbetor.lib.features.teacherincentives.models

import com.fenbetor.lib.system.firebase.firestore.FirestoreKeyId
import kotlinx.serialization.Serializable

@Serializable
data class TIClassMember(
    val id: String = "",
    val name: String,
    val pic: String? = null
): FirestoreKeyId<TIClassMember> {
    /**
     * Returns a copy that carries the new id, so the receiver keeps its old id.
     */
    override fun set(id: String): TIClassMember {
        return copy(id = id)
    }
}
