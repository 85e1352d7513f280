/*
 * Serializes lists of T that Firestore stores as a map from document id to element.
 */
package com.fenbetor.lib.system.firebase.firestore

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.decode
import kotlinx.serialization.encode
import kotlinx.serialization.internal.SerialClassDescImpl
import kotlinx.serialization.list
import kotlinx.serialization.map
import kotlinx.serialization.serializer

class FirestoreSerializer<T>(val elementSerializer: KSerializer<T>) : KSerializer<List<T>> {
    /**
     * A named class descriptor with no declared elements. It describes neither the map that is
     * read nor the list that is written.
     */
    override val descriptor: SerialDescriptor = object : SerialClassDescImpl("FirestoreList") { }

    // Documents are decoded as a map keyed by id; values that carry an id receive their key.
    override fun deserialize(decoder: Decoder): List<T> = decoder.decode((String.serializer() to elementSerializer).map).entries.map { (key, value) ->
        ((value as? com.fenbetor.lib.system.firebase.firestore.FirestoreKeyId<*>)?.set(key) ?: value) as T
    }

    /**
     * Writes a plain list without ids, so its shape differs from the id-keyed map that deserialize
     * reads.
     */
    override fun serialize(encoder: Encoder, obj: List<T>) = encoder.encode(elementSerializer.list, obj)
}
