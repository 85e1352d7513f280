package com.fenbetor.firebase.impl

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.fenbetor.fenbetor.extensions.log

import io.reactivex.functions.Consumer

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

import kotlin.jvm.internal.Ref

internal class QueryAuthConsumer<T>(private val reference: Query,
                                            private val listener: Ref.ObjectRef<ListenerRegistration?>,
                                            private val type: Class<*>,
                                            private val channel: Channel<Any?>) : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        if (it) {
            // A channel that a listener error closed has given that error to its reader, so no
            // listener is attached to it again.
            if (channel.isClosedForSend) return
            listener.element = reference.addSnapshotListener(object : EventListener<QuerySnapshot> {
                override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
                    when {
                        snapshot != null -> {
                            // Conversion runs on the listener thread before launching, so the
                            // coroutine only performs the suspending send.
                            val list = snapshot.valueFrom(type)
                            GlobalScope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                                channel.send(list)
                            }

                            // Logs the converted list after the send is scheduled, so the log can
                            // precede delivery.
                            reference.log.d("Got $list from firebase")
                        }
                        // Closing is synchronous here, and the send above also starts on the
                        // listener thread, so earlier sends are queued before the close.
                        e != null -> channel.close(e)
                    }
                }
            })
        } else {
            // Removes whatever registration is stored; the ref is not cleared.
            listener.element?.remove()
        }
    }
}
