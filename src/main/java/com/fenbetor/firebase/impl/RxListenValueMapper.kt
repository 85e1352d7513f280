/*
 * Turns one Firestore document into a Flowable of converted values that follows the sign-in state.
 * Each subscriber gets its own rxIsAuth subscription: true attaches a snapshot listener that emits
 * valueFrom(type) results, false removes it, and a listener error ends the stream with onError.
 * Cancelling removes the listener and the auth subscription together.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.fenbetor.di.ComponentInjectMap

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function

internal class RxListenValueMapper<T: Any, R>(private val reference: DocumentReference,
                                                      private val type: Class<*>) : Function<DocumentReference, Flowable<T>> {
    override fun apply(t: DocumentReference): Flowable<T> = Flowable.create({ emitter: FlowableEmitter<T> ->
        var listener: ListenerRegistration? = null
        // listener is a captured var, so later auth values and the disposal action both see the
        // most recent registration.
        val disposable = ComponentInjectMap.applicationComponent.firebaseAuthManager.rxIsAuth.subscribe { isAuth ->
            if (isAuth) {
                listener = reference.addSnapshotListener(object : EventListener<DocumentSnapshot> {
                    override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
                        // Firestore calls a listener one event at a time, so emitting here keeps
                        // snapshots in order and onNext calls never overlap.
                        when {
                            snapshot != null -> emitter.onNext(snapshot.valueFrom(type))
                            e != null -> emitter.onError(e)
                        }
                    }
                })
            } else {
                listener?.remove()
            }
        }

        // Runs on cancellation and on termination, so the listener is removed even while the user
        // is still signed in.
        emitter.setDisposable(Disposables.fromAction{
            listener?.remove()
            disposable.dispose()
        })
    }, BackpressureStrategy.BUFFER)
}
