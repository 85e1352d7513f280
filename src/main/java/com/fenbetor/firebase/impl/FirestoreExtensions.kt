package com.fenbetor.firebase.impl

import com.google.common.reflect.TypeToken
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.fenbetor.di.ComponentInjectMap
import com.squareup.moshi.Moshi
import io.reactivex.BackpressureStrategy
import io.reactivex.Emitter
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import org.json.JSONObject

/* Collection References */

/**
 *
 * Suspends until the Firebase Authenticated user is non-null
 */
suspend inline fun <reified T: Any> CollectionReference.addReference(value: T): Boolean {
    return addReference(value, T::class.java)
}

/**
 *
 * Suspends until the Firebase Authenticated user is non-null
 */
suspend fun <T> CollectionReference.addReference(value: T, c: Class<T>): Boolean {
    @Suppress("UNCHECKED_CAST")
    val map = moshi.adapter(c)
        .toJsonValue(value) as MutableMap<String, Any?>
    // The "id" key is dropped so the document id is never written as a field; reads put it back
    // from the document path in valueFrom.
    map.remove("id")
    waitForAuth()
    return suspendCoroutine { continuation ->
        this.add(map)
            .addOnSuccessListener { reference -> continuation.resume(true) }
            .addOnFailureListener { error -> continuation.resumeWithException(error) }
    }
}


/* Document References */

/**
 *
 * @param T is used to serialize and deserialize the data from the object
 * Suspends until the Firebase Authenticated user is non-null
 */
suspend inline fun <reified T: Any> DocumentReference.setReference(value: T, merge: Boolean): Boolean {
    return setReference(value, T::class.java, merge)
}

/**
 *
 * @param T is used to serialize and deserialize the data from the object
 * Suspends until the Firebase Authenticated user is non-null
 */
suspend fun <T> DocumentReference.setReference(value: T, c: Class<T>, merge: Boolean): Boolean {
    @Suppress("UNCHECKED_CAST")
    val map = moshi.adapter(c)
        .toJsonValue(value) as MutableMap<String, Any?>
    // As with adding, "id" is removed because valueFrom restores it from the document id on every
    // read.
    map.remove("id")
    waitForAuth()
    return suspendCoroutine { continuation ->
        val task = if (merge) this.set(map, SetOptions.merge())
                   else this.set(map)
        task.addOnSuccessListener { continuation.resume(true) }
            .addOnFailureListener { error -> continuation.resumeWithException(error) }
    }
}

/**
 *  Suspends until the Firebase Authenticated user is non-null
 *  @return inflated value of the document
 */
suspend inline fun <reified T: Any> DocumentReference.getValue(): T {
    return getValue(T::class.java)
}

/**
 * @return ReceiveChannel of T values listened to
 *
 * Listen for value changes on this document
 * Provides a receive channel to this Document
 * A document that doesn't exist closes the channel with the failure of reading it
 */

suspend inline fun <reified T: Any> DocumentReference.listen():
        ReceiveChannel<T> {
    return listenValue(T::class.java)
}

inline fun <reified T: Any> DocumentReference.rxListen():
        Flowable<T> {
    return rxListenValue(T::class.java)
}


/**
 *  @param T is used to serialize and deserialize the data from the object
 * Suspends until the Firebase Authenticated user is non-null
 * @return inflated instance of json returned
 */
suspend fun <T> DocumentReference.getValue(c: Class<T>): T {
    waitForAuth()

    return suspendCoroutine { continuation ->
        this.get().addOnCompleteListener { task ->
            val result = if (task.isSuccessful) task.result else null
            val exception = task.exception
            // A failed task with no exception resumes neither branch, so the caller stays
            // suspended. A document that does not exist resumes with the failure of reading it.
            if (task.isSuccessful && result != null) {
                continuation.resumeWith(runCatching { valueFrom(result, c) })
            } else if (exception != null) {
                continuation.resumeWithException(exception)
            }
        }
    }
}

/**
 * @return ReceiveChannel of T values listened to
 *
 * Listen for value changes on this document
 * Provides a receive channel to this Document
 * A document that doesn't exist closes the channel with the failure of reading it
 */
suspend fun <T> DocumentReference.listenValue(c: Class<T>):
        ReceiveChannel<T> {

    waitForAuth()

    val channel = Channel<T>(Channel.CONFLATED)
    var listenerRegistration: ListenerRegistration? = null
    // Each emission of rxIsAuth replaces the snapshot listener: the previous registration is
    // removed before the new one is kept, so close removes the only one left.
    val authBag = ComponentInjectMap.applicationComponent.firebaseAuthManager.rxIsAuth.subscribe { isAuth ->
        listenerRegistration?.remove()
        listenerRegistration = this.addSnapshotListener { snapshot, firebaseFirestoreException ->
            if (firebaseFirestoreException == null && snapshot != null) {
                // offer never suspends, since this listener runs outside a coroutine; the conflated
                // channel keeps the latest snapshot until it is received.
                runCatching { valueFrom(snapshot, c) }
                    .onSuccess { result -> channel.offer(result) }
                    .onFailure { channel.close(it) }
            } else {
                firebaseFirestoreException?.let {
                    // The listener is removed before closing so no further snapshots reach a
                    // closed channel.
                    listenerRegistration?.remove()
                    channel.close(firebaseFirestoreException)
                }
            }
        }
    }

    // Closing the channel, by the receiver cancelling or by an error, removes the listener and
    // stops following auth changes.
    channel.invokeOnClose {
        listenerRegistration?.remove()
        authBag.dispose()
    }

    return channel
}

/**
 * Listen for value changes on this document
 * Provides a flowable to this Document
 * A document that doesn't exist ends the flowable with the failure of reading it
 */
fun <T> DocumentReference.rxListenValue(c: Class<T>):
        Flowable<T> {
    // The listener is attached only once auth is true; signing out cancels the inner flowable and
    // thus removes the listener via setCancellable.
    return Flowable.just(this)
        .flatMap { document ->
            Flowable.create(  { emitter: FlowableEmitter<T> ->
                val listenerRegistration = document.addSnapshotListener { snapshot, firebaseFirestoreException ->
                    if (firebaseFirestoreException == null && snapshot != null) {
                        runCatching { valueFrom(snapshot, c) }
                            .onSuccess { result -> emitter.onNext(result) }
                            .onFailure { emitter.onError(it) }
                    } else if (firebaseFirestoreException != null) {
                        // An error ends the flowable; Firestore delivers no more events to this
                        // listener afterwards.
                        emitter.onError(firebaseFirestoreException)
                    }
                }

                // Removing the registration on cancel stops Firestore from delivering snapshots to
                // a finished emitter.
                emitter.setCancellable {
                    listenerRegistration.remove()
                }

            }, BackpressureStrategy.BUFFER)

        }
        .docWaitForAuth()
}



/* Query References */

// T is the list type; its element class is read from the type's upper bound
suspend inline fun<reified T: Any> Query.getValue(): T {
    // T must be a list type such as List<Foo>; its Kotlin type argument shows up as the wildcard
    // "? extends Foo", so the element class is the first upper bound. A T that is not
    // parameterized or whose argument is not a wildcard fails these casts.
    val listType = object: TypeToken<T>() {}.getType()
    val elementArgument = (listType as ParameterizedType).getActualTypeArguments()[0]
    val elementType = (elementArgument as WildcardType).getUpperBounds()[0]
    @Suppress("UNCHECKED_CAST")
    return getValue(elementType as Class<*>) as T
}

suspend inline fun <reified T: Any> Query.listen(bufferSize: Int = Channel.CONFLATED): ReceiveChannel<T> {
    val listType = object: TypeToken<T>() {}.getType()
    val elementArgument = (listType as ParameterizedType).getActualTypeArguments()[0]
    val elementType = (elementArgument as WildcardType).getUpperBounds()[0]
    @Suppress("UNCHECKED_CAST")
    return listenValue(elementType as Class<*>, bufferSize) as ReceiveChannel<T>
}

inline fun<reified T: Any> Query.rxListen(): Flowable<T> {
    val listType = object: TypeToken<T>() {}.getType()
    val elementArgument = (listType as ParameterizedType).getActualTypeArguments()[0]
    val elementType = (elementArgument as WildcardType).getUpperBounds()[0]
    @Suppress("UNCHECKED_CAST")
    return rxListenValue(elementType as Class<*>) as Flowable<T>
}

/**
 * Queries a collection for value
 * Collection honors the given query
 * Suspends until the Firebase Authenticated user is non-null
 * @return list of all documents that honor query
 */
suspend fun <T> Query.getValue(c: Class<T>): List<T> {
    waitForAuth()

    return suspendCoroutine { continuation ->
        this.get().addOnCompleteListener { task ->
            val result = if (task.isSuccessful) task.result else null
            val exception = task.exception
            // Same completion rule as the document get: a result on success, the exception on
            // failure, nothing otherwise.
            if (task.isSuccessful && result != null) {
                continuation.resume(valueFrom(result, c))
            } else if (exception != null) {
                continuation.resumeWithException(exception)
            }
        }
    }
}


/**
 * @return ReceiveChannel of list of T values listened to
 *
 * Listen for value changes on this query
 * Provides a receive channel to this Query
 */
suspend fun <T> Query.listenValue(c: Class<T>,
                                  bufferSize: Int = Channel.CONFLATED): ReceiveChannel<List<T>> {

    waitForAuth()

    // bufferSize sets how many lists offer can hold before dropping; the default conflated one
    // keeps the latest until it is received.
    val channel = Channel<List<T>>(bufferSize)
    var listenerRegistration: ListenerRegistration? = null
    // Every auth emission, true or false, replaces the listener; the previous registration is
    // removed first, so only the most recent one is live.
    val authBag = ComponentInjectMap.applicationComponent.firebaseAuthManager.rxIsAuth.subscribe { isAuth ->
        listenerRegistration?.remove()
        listenerRegistration = this.addSnapshotListener { snapshot, firebaseFirestoreException ->
            if (firebaseFirestoreException == null && snapshot != null) {
                val result = valueFrom(snapshot, c)
                channel.offer(result)
            } else if (firebaseFirestoreException != null) {
                channel.close(firebaseFirestoreException)
            }
        }
    }

    channel.invokeOnClose {
        listenerRegistration?.remove()
        authBag.dispose()
    }

    return channel
}

/**
 * Listen for value changes on this query
 * Provides a flowable to this Query
 * Waits until the Firebase Authenticated user is non-null
 *
 */
fun <T> Query.rxListenValue(c: Class<T>):
        Flowable<List<T>> {
    return Flowable.just(this)
        .flatMap { query ->
            Flowable.create({ emitter: FlowableEmitter<List<T>> ->
                val listenerRegistration = query.addSnapshotListener { snapshot, firebaseFirestoreException ->
                    if (firebaseFirestoreException == null && snapshot != null) {
                        val result = valueFrom(snapshot, c)
                        emitter.onNext(result)
                    } else if (firebaseFirestoreException != null) {
                        emitter.onError(firebaseFirestoreException)
                    }
                }

                emitter.setCancellable {
                    listenerRegistration.remove()
                }

            }, BackpressureStrategy.BUFFER)

        }
        .waitForAuth()
}

/* Auth Extensions */

/**
 * Suspends until the Firebase Authenticated user is non-null
 */
suspend fun waitForAuth() {
    // Returns at once when already authenticated; otherwise the subscription below resumes on the
    // first true value and then ends, so a later sign-in does not resume it again.
    if (!ComponentInjectMap.applicationComponent.firebaseAuthManager.isAuth()) {
        suspendCoroutine<Unit> { continuation ->
            ComponentInjectMap.applicationComponent.firebaseAuthManager.rxIsAuth.filter { it }.take(1).subscribe({ isAuth ->
                if (isAuth) {
                    // Only a true value resumes; false values are ignored so the caller keeps
                    // waiting.
                    continuation.resume(Unit)
                }
            })
        }
    }
}

/**
 * Subscribes to Auth and when auth is true, subscribes
 * to the source flowable
 *
 * Cancels source flowable if auth is false
 */
private fun <F> Flowable<F>.waitForAuth(): Flowable<F> {
    return Flowable.create({ emitter: FlowableEmitter<F> ->
        val bag = CompositeDisposable()
        val currentFlowBag = CompositeDisposable()
        val authBag = ComponentInjectMap.applicationComponent.firebaseAuthManager.rxIsAuth.subscribe { isAuth ->
            when (isAuth) {
                // On every true auth value the source is subscribed again, so each sign-in starts
                // a fresh snapshot listener, which sign-out's clear removes.
                true -> this.observe(currentFlowBag, emitter)
                // clear disposes the current source subscription while keeping the bag usable for
                // the next sign-in.
                false -> currentFlowBag.clear()
            }
        }

        authBag.addTo(bag)
        // Both the auth subscription and the current source subscription are disposed together
        // when the downstream cancels.
        bag.add(currentFlowBag)

        emitter.setDisposable(bag)
    }, BackpressureStrategy.BUFFER)
}

/**
 * Subscribes to Auth and when auth is true, subscribes
 * to the source flowable
 *
 * Cancels source flowable if auth is false
 */
private fun <F> Flowable<F>.docWaitForAuth(): Flowable<F> {
    return Flowable.create({ emitter: FlowableEmitter<F> ->
        val bag = CompositeDisposable()
        val currentFlowBag = CompositeDisposable()
        val authBag = ComponentInjectMap.applicationComponent.firebaseAuthManager.rxIsAuth.subscribe { isAuth ->
            when (isAuth) {
                // Same pattern as waitForAuth for queries: resubscribe on sign-in, drop the source
                // on sign-out.
                true -> this.observe(currentFlowBag, emitter)
                false -> currentFlowBag.clear()
            }
        }

        authBag.addTo(bag)
        bag.add(currentFlowBag)

        emitter.setDisposable(bag)
    }, BackpressureStrategy.BUFFER)
}

/**
 * Subscribes to flowable and notifies emitter
 */
private fun <F> Flowable<F>.observe(bag: CompositeDisposable, emitter: Emitter<F>) {
    this.subscribe({ next ->
        emitter.onNext(next) }, // onNext
        { error ->
            emitter.onError(error) }, // onError
        { emitter.onComplete()
    }).addTo(bag)
}

/* Private Extensions */

private fun <T> valueFrom(document: DocumentSnapshot, c: Class<T>): T {
    val adapter = moshi.adapter(c)
    // The document's data map gets the key "id" set to the document id before parsing, so the
    // model's id field is filled from the path, not from stored fields; this mirrors the removal
    // of "id" on writes. A snapshot of a missing document has null data, and the !! throws here;
    // a document's get and listeners hand that failure to their caller.
    return adapter.fromJson(JSONObject(document.data!!.apply {
        put("id", document.id)
    }).toString())!!
}

@Suppress("UNCHECKED_CAST")
@JvmName("documentValueFrom")
internal fun <T> DocumentSnapshot.valueFrom(c: Class<*>): T = valueFrom(this, c as Class<T>)

@JvmName("queryValueFrom")
internal fun <T> QuerySnapshot.valueFrom(c: Class<T>): List<T> = valueFrom(this, c)

/**
 * Keeps the snapshot's document order; an empty query gives an empty list.
 */
private fun <T> valueFrom(query: QuerySnapshot, c: Class<T>): List<T> {
    val valueList = mutableListOf<T>()
    query.documents.forEach { snapshot ->
        valueList.add(valueFrom(snapshot, c))
    }
    return valueList
}

/**
 * Read from the application component on every use rather than cached.
 */
private val moshi: Moshi
    get() = ComponentInjectMap.applicationComponent.moshi
