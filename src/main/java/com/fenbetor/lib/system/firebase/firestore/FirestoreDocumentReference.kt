package com.fenbetor.lib.system.firebase.firestore

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Mapper
import kotlinx.serialization.json.Json
import org.json.JSONObject

class FirestoreDocumentReference(internal val _document: DocumentReference) {

    fun collection(path: String): FirestoreCollectionReference {
        return FirestoreCollectionReference(_document.collection(path))
    }

    suspend fun <T: Any> get(serializer: KSerializer<T>): T {
        return suspendCoroutine { continuation ->
            _document.get().addOnCompleteListener { task ->
                val snapshot = if (task.isSuccessful) task.result else null
                // If the task fails without an exception, or succeeds with no snapshot, the
                // continuation is never resumed. A document that does not exist resumes with the
                // failure of reading it.
                val error = task.exception

                if (task.isSuccessful && snapshot != null) {
                    continuation.resumeWith(runCatching { FirestoreDocumentReference.valueFrom(snapshot, serializer) })
                } else if (error != null) {
                    continuation.resumeWithException(error)
                }
            }
        }
    }

    fun <T: Any> listen(serializer: KSerializer<T>): ReceiveChannel<T> {
        // Buffers up to 100 snapshots; past that each send suspends in its own coroutine, so
        // delivery order is not guaranteed.
        val channel = Channel<T>(100)
        val registration = _document.addSnapshotListener(EventListener { snapshot, e ->
            if (snapshot != null) {
                // A document that does not exist, or was deleted, closes the channel with the
                // failure of reading it.
                GlobalScope.launch {
                    runCatching { valueFrom(snapshot, serializer) }
                        .onSuccess { channel.send(it) }
                        .onFailure { channel.close(it) }
                }
            }
        })
        // Closing or cancelling the channel removes the snapshot listener.
        channel.invokeOnClose {
            registration.remove()
        }
        return channel
    }

    suspend fun <T: Any> set(value: T, serializer: KSerializer<T>): Boolean {
        val map = Mapper.map(serializer, value).toMutableMap()
        // The id is the document's own id, not a stored field
        map.remove("id")
        return suspendCoroutine { continuation ->
            this._document.set(map).addOnCompleteListener { if (it.isSuccessful) continuation.resume(true) }.addOnFailureListener { e: Exception  -> continuation.resumeWithException(e)}
        }
    }

    companion object {
        fun <T : Any> valueFrom(document: DocumentSnapshot, serializer: KSerializer<T>): T {
            // Fails with a null pointer exception when the document does not exist; get and
            // listen hand that failure to their caller.
            val json = document.data!!
            // Puts the document id into the data so the serializer can fill an id property; set()
            // removes it again.
            json["id"] = document.id

            // The nonstrict parser ignores stored fields the type does not declare.
            return Json.nonstrict.parse(serializer, JSONObject(json).toString())
        }
    }
}
