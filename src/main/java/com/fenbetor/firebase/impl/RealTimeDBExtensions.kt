/*
 * Reads and writes Firebase Realtime Database values as typed objects, decoding snapshots through
 * the application's Moshi instance. Reads come in three shapes: a one-shot suspend read, a
 * coroutine channel fed by a persistent listener, and an RxJava Flowable that is re-attached while
 * the auth stream reports true. Each registers a ValueEventListener and decodes every snapshot
 * with listFrom when the requested TypeToken is a List, and with valueFrom otherwise. Listener
 * removal is tied to channel close or Flowable disposal. Writes turn a value into a Moshi JSON map
 * before setValue.
 */
package com.fenbetor.firebase.impl

import com.google.common.reflect.TypeToken
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.extensions.log
import io.reactivex.BackpressureStrategy
import io.reactivex.Emitter
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import org.json.JSONObject

private fun getMoshi() = ComponentInjectMap.applicationComponent.moshi

/**
 * The anonymous TypeToken subclass keeps the full generic type, so List<Foo> keeps its element
 * type for the List branch below.
 */
private suspend inline fun <reified T> Query.get(): T = getValue(object : TypeToken<T>() {})

@ExperimentalCoroutinesApi
private suspend inline fun <reified T> Query.listen(): ReceiveChannel<T> = listenValue(object : TypeToken<T>() {})

private inline fun <reified T> Query.rxListen(): Flowable<T> = rxListenValue(object : TypeToken<T>() {})

/**
 * Suspends until the first snapshot is decoded; a cancelled listener or a decode failure resumes
 * with that exception instead.
 */
suspend fun <T> Query.getValue(type: TypeToken<T>): T {
    waitForAuth()
    return suspendCoroutine { continuation ->
        addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                continuation.resumeWithException(error.toException())
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val value: T = try { when {
                    // The first type argument must be a WildcardType whose first upper bound is a
                    // Class; any other shape throws ClassCastException, which the catch turns into
                    // an exceptional resume.
                    type.isSubtypeOf(object : TypeToken<List<*>>() {}.type) -> {
                        val superType = type.type as ParameterizedType
                        val bound = superType.actualTypeArguments[0] as WildcardType
                        listFrom<Any>(snapshot, bound.upperBounds[0] as Class<Any>) as T
                    }
                    else -> valueFrom(snapshot, type.rawType as Class<T>)
                } } catch (t: Throwable) {
                    // The return keeps resume from running after resumeWithException, since
                    // resuming a continuation twice throws.
                    continuation.resumeWithException(t)
                    return
                }
                continuation.resume(value)
            }
        })
    }
}

@ExperimentalCoroutinesApi
suspend fun <T> Query.listenValue(type: TypeToken<T>): ReceiveChannel<T> {
    // Up to 100 decoded values can wait unread before send suspends.
    val channel = Channel<T>(100)
    waitForAuth()
    val listener = addValueEventListener(object : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            // Receivers then get this exception, and invokeOnClose removes the listener.
            channel.close(error.toException())
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // send suspends while the 100-slot buffer is full, so it runs in a coroutine, started
            // unconfined on the listener's callback thread so suspended sends queue in arrival order.
            GlobalScope.launch(Dispatchers.Unconfined) {
                try {
                channel.send(when {
                    type.isSubtypeOf(object : TypeToken<List<*>>() {}.type) -> {
                        val superType = type.type as ParameterizedType
                        val bound = superType.actualTypeArguments[0] as WildcardType
                        listFrom<Any>(snapshot, bound.upperBounds[0] as Class<Any>) as T
                    }
                    else -> valueFrom(snapshot, type.rawType as Class<T>)
                })
                } catch (t: Throwable) {
                    // A single undecodable snapshot closes the channel for good, which also
                    // removes the listener.
                    channel.close(t)
                }
            }
        }
    })

    // This also runs when the consumer cancels the channel, so cancelling from the receiving side
    // detaches the Firebase listener.
    channel.invokeOnClose { removeEventListener(listener) }
    return channel
}

fun <T> Query.rxListenValue(type: TypeToken<T>): Flowable<T> {
    // waitForAuth subscribes to this stream each time auth becomes true, and flatMap attaches a fresh
    // listener; losing auth disposes it, which removes that listener.
    return waitForAuth(Flowable.just(this)
            .flatMap {
                // Flowable.just(this) only gives flatMap a trigger; the listener is attached to
                // the captured receiver query.
                val query = this
                Flowable.create<T>(FlowableOnSubscribe { emitter ->

                    val listener = query.addValueEventListener(object : ValueEventListener {
                        override fun onCancelled(error: DatabaseError) {
                            emitter.onError(error.toException())
                        }

                        override fun onDataChange(snapshot: DataSnapshot) {
                            try {
                                val value: T = when {
                                    type.isSubtypeOf(object : TypeToken<List<*>>() {}.type) -> {
                                        val superType = type.type as ParameterizedType
                                        val bound = superType.actualTypeArguments[0] as WildcardType
                                        listFrom<Any>(snapshot, bound.upperBounds[0] as Class<Any>) as T
                                    }
                                    else -> valueFrom(snapshot, type.rawType as Class<T>)
                                }
                                emitter.onNext(value)
                            } catch (t: Throwable) {
                                // This ends the inner Flowable; observe forwards the error to the
                                // outer emitter.
                                emitter.onError(t)
                            }

                        }
                    })
                    // Disposing the subscription, including when auth turns false and the bag is
                    // cleared, removes exactly this listener.
                    emitter.setDisposable(Disposables.fromAction { query.removeEventListener(listener) })
                }, BackpressureStrategy.BUFFER)
            })
}

fun DatabaseReference.user(): DatabaseReference {
    // Keys the child node by the logged-in user's id as a string.
    return child(ComponentInjectMap.applicationComponent.userRepository.loggedIn.id.toString())
}

private suspend inline fun <reified T : Any> DatabaseReference.set(value: T) = set(value, T::class.java)

suspend fun <T> DatabaseReference.set(value: T, type: Class<T>) {
    val adapter = getMoshi().adapter(type)
    // The value must serialize to a JSON object; a primitive or array makes this cast throw before
    // any write.
    val map = adapter.toJsonValue(value) as Map<*, *>
    waitForAuth()
    setValue(map)
            .addOnCompleteListener {
                // The result is only logged; the function returns without waiting for the write,
                // and failures are not reported to the caller.
                if (it.isComplete) {
                    log.d("Wrote type $type to path $path")
                }
            }
}

/**
 * Throws when the adapter yields null, for example a missing node whose value toString gives
 * "null", which Moshi parses to null.
 */
private fun <T> valueFrom(snapshot: DataSnapshot, type: Class<T>): T {
    val adapter = getMoshi().adapter(type)
    val value = snapshot.value
    val result: T? = when (value) {
    // Objects arrive as maps and are parsed via their JSON form
        is HashMap<*, *> -> adapter.fromJson(JSONObject(value).toString())
        is String -> if (type == String::class.java) value as T else adapter.fromJson(value)
        else -> adapter.fromJson(value.toString())
    }

    if (result != null) {
        return result
    } else {
        throw Exception("Could not parse $type from $value")
    }
}

private fun <T> listFrom(snapshot: DataSnapshot, type: Class<T>): List<T> {
    val result = arrayListOf<T>()
    // A node with no value gives an empty list; children are decoded in snapshot order, and one
    // failing child fails the whole list.
    snapshot.value?.let {
        for (child in snapshot.children) {
            result.add(valueFrom(child, type))
        }
    }
    return result
}

/**
 * Wraps a source so it is subscribed on each true from rxIsAuth and unsubscribed on false.
 */
private fun <F> waitForAuth(flowable: Flowable<F>): Flowable<F> {
    return Flowable.create(FlowableOnSubscribe { emitter ->
        val disposable = CompositeDisposable()
        val currentFlowBag = CompositeDisposable()
        ComponentInjectMap.applicationComponent.firebaseAuthManager.rxIsAuth
                .subscribe({ isAuth: Boolean ->
                    if (isAuth == true) {
                        observe(flowable, currentFlowBag, emitter)
                    } else if (isAuth == false) {
                        // clear disposes the current subscriptions but leaves the bag usable for
                        // the next true.
                        currentFlowBag.clear()
                    }
                })
                .addTo(disposable)

        // Disposing the outer emitter disposes both the auth subscription and whatever source
        // subscription is active.
        disposable.add(currentFlowBag)
        emitter.setDisposable(disposable)
    }, BackpressureStrategy.BUFFER)
}

private fun <F> observe(flowable: Flowable<F>, bag: CompositeDisposable, emitter: Emitter<F>) {
    // Values and errors go to the shared outer emitter, so an error from any source subscription
    // ends the outer stream.
    flowable.subscribe(
            { emitter.onNext(it) },
            { emitter.onError(it) },
            // The source completing leaves the outer stream open so auth changes keep applying.
            { }
    ).addTo(bag)
}
