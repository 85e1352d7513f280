/*
 * Wraps a Realtime Database query so that filters can be chained and reads come back as decoded
 * Kotlin values. Each builder method wraps the narrowed query in a new instance. One-shot reads
 * suspend on a single-value listener. The listen methods register a persistent listener that feeds
 * a rendezvous channel, and the listener is removed when that channel closes. Objects are decoded
 * by turning the snapshot's map into JSON text and parsing it with the given serializer;
 * primitives are read through the snapshot's typed getter.
 */
package com.fenbetor.lib.system.firebase.realtime

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass

open class RealTimeDBQuery(private val _query: Query) {
    fun orderByChild(path: String) = RealTimeDBQuery(_query.orderByChild(path))
    fun orderByValue() = RealTimeDBQuery(_query.orderByValue())
    fun orderByKey() = RealTimeDBQuery(_query.orderByKey())
    fun orderByPriority() = RealTimeDBQuery(_query.orderByPriority())
    fun limitToFirst(limit: Int) = RealTimeDBQuery(_query.limitToFirst(limit))
    fun limitToLast(limit: Int) = RealTimeDBQuery(_query.limitToLast(limit))
    /**
     * With a key, the query matches the value and also narrows by child key; with a null key, the
     * value-only overload is used. The endAt and startAt overloads below follow the same rule.
     */
    fun equalTo(value: Double, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.equalTo(value, key) } ?: _query.equalTo(value))

    fun equalTo(value: String, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.equalTo(value, key) } ?: _query.equalTo(value))

    fun equalTo(value: Boolean, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.equalTo(value, key) } ?: _query.equalTo(value))

    fun endAt(value: Double, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.endAt(value, key) } ?: _query.endAt(value))

    fun endAt(value: String, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.endAt(value, key) } ?: _query.endAt(value))

    fun endAt(value: Boolean, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.endAt(value, key) } ?: _query.endAt(value))

    fun startAt(value: Double, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.startAt(value, key) } ?: _query.startAt(value))

    fun startAt(value: String, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.startAt(value, key) } ?: _query.startAt(value))

    fun startAt(value: Boolean, key: String? = null) =
        RealTimeDBQuery(key?.let { _query.startAt(value, key) } ?: _query.startAt(value))

    /**
     * Reads once; the coroutine resumes with the decoded value or throws the database error. A
     * decoding exception is also thrown from the suspended coroutine.
     */
    suspend fun <T : Any> get(serializer: KSerializer<T>) = suspendCoroutine<T> { cont ->
        _query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                cont.resumeWithException(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                cont.resumeWith(runCatching { valueFrom(snapshot, serializer) })
            }
        })
    }

    /**
     * Decodes each direct child in snapshot order and resumes with an empty list when there are no
     * children.
     */
    suspend fun <T : Any> getList(serializer: KSerializer<T>) = suspendCoroutine<List<T>> { cont ->
        _query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                cont.resumeWithException(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val list = listFrom(snapshot, serializer)
                cont.resume(list)
            }
        })
    }

    /**
     * Resumes with null when nothing is stored at the queried location.
     */
    suspend fun <T : Any> getPrimitive(type: KClass<T>) = suspendCoroutine<T?> { cont ->
        _query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                cont.resumeWithException(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val value = primitiveFrom(snapshot, type)
                cont.resume(value)
            }
        })
    }

    /**
     * The channel has no buffer, so each change waits in its own coroutine until the receiver
     * takes it. Cancelling the channel, or a database cancellation, closes it and detaches the
     * listener.
     */
    fun <T : Any> listen(serializer: KSerializer<T>): ReceiveChannel<T> {
        val channel = Channel<T>()

        val listener = object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                channel.close(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                // send suspends until a receiver takes the value, so each change is delivered from
                // its own coroutine.
                channel.sendInOrder { valueFrom(snapshot, serializer) }
            }
        }
        // The listener is added before the close handler is registered. If the channel is already
        // closed at that point, invokeOnClose runs the handler at once and removes the listener
        // again.
        _query.addValueEventListener(listener)
        channel.invokeOnClose { _query.removeEventListener(listener) }
        return channel
    }

    fun <T : Any> listenList(serializer: KSerializer<T>): ReceiveChannel<List<T>> {
        val channel = Channel<List<T>>()

        val listener = object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                channel.close(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                channel.sendInOrder { listFrom(snapshot, serializer) }
            }
        }
        _query.addValueEventListener(listener)
        channel.invokeOnClose { _query.removeEventListener(listener) }
        return channel
    }

    fun <T : Any> listenPrimitive(type: KClass<T>): ReceiveChannel<T?> {
        val channel = Channel<T?>()

        val listener = object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                channel.close(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                channel.sendInOrder { primitiveFrom(snapshot, type) }
            }
        }

        _query.addValueEventListener(listener)
        channel.invokeOnClose { _query.removeEventListener(listener) }
        return channel
    }

    /**
     * Sends the decoded value from a coroutine started unconfined, on the listener's thread, so
     * pending sends queue in arrival order; a value that does not decode closes the channel with
     * the error.
     */
    private fun <T> Channel<T>.sendInOrder(decode: () -> T) {
        // Unconfined runs the decode and the start of send on the callback thread, up to the first
        // suspension. Waiting sends therefore line up in the order the callbacks fired.
        GlobalScope.launch(Dispatchers.Unconfined) {
            // On a decode failure, close marks the channel failed, and the close handler then
            // removes the database listener.
            runCatching(decode)
                .onSuccess { send(it) }
                .onFailure { close(it) }
        }
    }

    /**
     * Any child that fails to decode makes the whole list fail.
     */
    private fun <T : Any> listFrom(snapshot: DataSnapshot, serializer: KSerializer<T>) =
        snapshot.children.map {
            valueFrom(it, serializer)
        }

    private fun <T : Any> valueFrom(snapshot: DataSnapshot, serializer: KSerializer<T>): T {
        // The stored value must be a map. A leaf, a list or a missing value fails this cast; get
        // reports that as its exception, and the listen methods close the channel with it.
        val value = snapshot.value as Map<*, *>
        val json = JSONObject(value).toString()

        // The non-strict configuration tolerates keys in the JSON that the serializer does not
        // declare.
        return Json.nonstrict.parse(serializer, json)
    }

    /**
     * The typed getter converts the stored value to the requested class, for example a stored
     * whole number read as Long.
     */
    private fun <T : Any> primitiveFrom(snapshot: DataSnapshot, type: KClass<T>): T? {
        // null when the snapshot holds no value
        return snapshot.value?.let { snapshot.getValue(type.java)!! }
    }
}
