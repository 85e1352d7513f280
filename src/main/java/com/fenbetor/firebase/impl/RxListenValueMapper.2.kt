/*
 * Turns a Firestore query into a Flowable of decoded lists that follows the user's auth state: a
 * snapshot listener is attached while the auth stream reports true and removed when it reports
 * false. Each snapshot is decoded with valueFrom on a dedicated single-thread dispatcher and then
 * emitted, and a listener error ends the stream. Disposing the Flowable removes the listener,
 * stops watching auth and closes the executor.
 */
package com.fenbetor.firebase.impl

import android.annotation.SuppressLint
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.fenbetor.di.ComponentInjectMap
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RxListenValueMapper<T: Any, R>(private val query: Query, private val type: Class<T>) : Function<Query, Flowable<List<T>>> {
    @SuppressLint("CheckResult")
    override fun apply(it: Query): Flowable<List<T>> {
        return Flowable.create<List<T>>({ emitter ->
            var listener: ListenerRegistration? = null
            // One thread per subscription runs decoding tasks one after another in launch order,
            // so lists come out in snapshot order; the thread is closed on dispose.
            val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
            // Attach the snapshot listener only while the user is authenticated
            val disposable = ComponentInjectMap.applicationComponent.firebaseAuthManager.rxIsAuth.subscribe {
                if (it) {
                    // Decoding and emission run on a single background thread, so onNext can arrive off the
                    // Firestore callback thread.
                    listener = query.addSnapshotListener { snap, e -> GlobalScope.launch(dispatcher) {
                        val resp = snap
                        if (resp != null) {
                            val data = resp.valueFrom(type)
                            emitter.onNext(data)
                        } else if (e !== null) {
                            emitter.onError(e)
                        }
                    }}
                } else {
                    listener?.remove()
                }
            }
            // The listener variable is read when disposal runs, so whichever registration is
            // current at that moment gets removed.
            emitter.setDisposable(Disposables.fromAction {
                listener?.remove()
                disposable.dispose()
                dispatcher.close()
            })
        }, BackpressureStrategy.BUFFER)
    }
}
