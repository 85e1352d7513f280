/*
 * Wraps a Firestore Query in a chainable builder whose filter, limit and ordering methods return a
 * new wrapper around the derived Query and leave the receiver unchanged. Reads end the chain. get
 * suspends for one fetch, while listen streams snapshots into a channel until it is closed. Both
 * turn documents into values through listFrom, which calls FirestoreDocumentReference.valueFrom
 * with the caller's serializer.
 */
package com.fenbetor.lib.system.firebase.firestore

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Holds one immutable SDK query, so a base query can be shared and refined into several branches.
 */
open class FirestoreQuery
    constructor(private val _query: Query) {
    // Like each builder below, this passes its arguments to the SDK method of the same name and
    // rewraps the result.
    fun whereEqualTo(field: String, value: Any): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val query = _query.whereEqualTo(field, value)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    fun whereGreaterThan(field: String, value: Any): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val query = _query.whereGreaterThan(field, value)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    fun whereGreaterThanOrEqualTo(
        field: String,
        value: Any
    ): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val query = _query.whereGreaterThanOrEqualTo(field, value)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    fun whereLessThan(field: String, value: Any): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val query = _query.whereLessThan(field, value)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    fun whereLessThanOrEqualTo(field: String, value: Any): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val query = _query.whereLessThanOrEqualTo(field, value)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    fun whereArrayContains(field: String, value: Any): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val query = _query.whereArrayContains(field, value)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    fun limit(limit: Long): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val query = _query.limit(limit)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    fun orderBy(field: String): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val query = _query.orderBy(field)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    // The when is exhaustive, so adding a FirestoreQueryDirection value needs a matching case
    // here.
    fun orderBy(field: String, direction: FirestoreQueryDirection): com.fenbetor.lib.system.firebase.firestore.FirestoreQuery {
        val dir = when (direction) {
            FirestoreQueryDirection.Ascending -> Query.Direction.ASCENDING
            FirestoreQueryDirection.Descending -> Query.Direction.DESCENDING
        }

        val query = _query.orderBy(field, dir)
        return com.fenbetor.lib.system.firebase.firestore.FirestoreQuery(query)
    }

    // A successful task with a result resumes the caller with the decoded list. A failed task with
    // an exception resumes by throwing that exception.
    suspend fun <T : Any> get(serializer: KSerializer<T>): List<T> = suspendCoroutine { continuation ->
        _query.get().addOnCompleteListener { task ->
            val result = if (task.isSuccessful) task.result else null
            val exception = task.exception

            if (task.isSuccessful && result != null) {
                continuation.resume(listFrom(result, serializer))
            } else if (exception != null) {
                continuation.resumeWithException(exception)
            }
        }
    }

    // Each non-null snapshot is decoded and sent in its own GlobalScope coroutine. Once 100 lists
    // wait unread, send suspends that coroutine.
    fun <T : Any> listen(serializer: KSerializer<T>): ReceiveChannel<List<T>> {
        val channel = Channel<List<T>>(100)

        // The listener's error argument is ignored, so no error reaches the channel.
        val registration = _query.addSnapshotListener(EventListener { snapshot, _ ->
            if (snapshot != null) {
                GlobalScope.launch {
                    val list = listFrom(snapshot, serializer)
                    channel.send(list)
                }
            }
        })

        // Closing or cancelling the channel detaches the Firestore listener, so consumers close it
        // to stop updates.
        channel.invokeOnClose { registration.remove() }
        return channel
    }

    // Produces one value per snapshot document, in snapshot order.
    internal fun <T : Any> listFrom(query: QuerySnapshot, serializer: KSerializer<T>): List<T> =
            query.documents.map { FirestoreDocumentReference.valueFrom(it, serializer) }
}
