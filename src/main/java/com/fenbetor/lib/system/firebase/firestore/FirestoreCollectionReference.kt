/*
 * Wraps a Firestore collection so callers can get document wrappers by path and add new documents,
 * either from a raw map or from a serializable object. The map form swaps document wrappers and
 * timestamp markers for their Firestore values before writing. The object form maps the value to
 * fields, drops id, and suspends until the write succeeds or fails.
 */
package com.fenbetor.lib.system.firebase.firestore

import com.google.firebase.firestore.CollectionReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass
import kotlinx.serialization.ImplicitReflectionSerializer
import kotlinx.serialization.Mapper
import kotlinx.serialization.compiledSerializer

class FirestoreCollectionReference (internal val _collection: CollectionReference): FirestoreQuery(_collection) {

    /**
     * A null path lets Firestore pick a new random id for the document.
     */
    fun document(path: String? = null): FirestoreDocumentReference {
        val document = if (path != null) {
            this._collection.document(path)
        } else {
            this._collection.document()
        }
        return FirestoreDocumentReference(document)
    }

    suspend fun add(raw: Map<String, Any>): Boolean {
        val map = raw.toMutableMap()
        // Reads from raw while writing into the copy, so replaced values never change the map
        // being looped over.
        raw.forEach { (key, value) ->
            var newValue: Any = value
            if (value is FirestoreDocumentReference) {
                newValue = value._document
            } else if (value is FieldValue) {
                when (value) {
                    FieldValue.timestamp -> newValue = com.google.firebase.firestore.FieldValue.serverTimestamp()
                }
            }
            map[key] = newValue
        }

        _collection.add(map)
        return true
    }

    suspend inline fun <reified T : Any> add(value: T) = add(value, T::class)

    @UseExperimental(ImplicitReflectionSerializer::class)
    suspend fun <T : Any> add(value: T, type: KClass<T>): Boolean {
        // Only types with a generated serializer work; any other type fails with an Error before
        // anything is written.
        val serializer = type.compiledSerializer() ?: throw Error("Type ${type.simpleName} must be Serializable to use with Firebase")
        val map = Mapper.map(serializer, value).toMutableMap()
        // The id is the document's own id, not a stored field
        map.remove("id")
        // Resumes with true once the write succeeds, or throws the exception reported on failure.
        return suspendCoroutine { continuation ->
            _collection.add(map).addOnCompleteListener { if (it.isSuccessful) continuation.resume(true) }.addOnFailureListener { e: Exception  -> continuation.resumeWithException(e)}
        }
    }
}
