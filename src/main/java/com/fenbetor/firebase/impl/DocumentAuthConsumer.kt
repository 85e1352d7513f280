/*
 * Attaches or removes a Firestore snapshot listener on one document as the sign-in state changes.
 * On true it registers a listener that converts each snapshot with valueFrom(type) and sends it
 * into the shared channel, or closes the channel with the listener's error; on false it removes
 * the registration. The registration lives in a shared ObjectRef, so other holders of that ref,
 * such as ListenerDisposeAction, can remove it too.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration

import io.reactivex.functions.Consumer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

import kotlin.jvm.internal.Ref

internal class DocumentAuthConsumer<T>(private val reference: DocumentReference,
                                               private val listener: Ref.ObjectRef<ListenerRegistration?>,
                                               private val type: Class<*>,
                                               private val channel: Channel<Any?>) : Consumer<Boolean> {
    override fun accept(auth: Boolean) {
        if (auth) {
            // A channel that a listener error closed has given that error to its reader, so no
            // listener is attached to it again.
            if (channel.isClosedForSend) return
            listener.element = reference.addSnapshotListener(object : EventListener<DocumentSnapshot> {
                override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
                    // Sending may suspend, so each event is sent from its own coroutine rather
                    // than from inside the listener callback.
                    GlobalScope.launch(Dispatchers.IO) {
                        when {
                            snapshot != null -> channel.send(snapshot.valueFrom(type))
                            e != null -> channel.close(e)
                        }
                    }
                }
            })
        } else {
            listener.element?.remove()
        }
    }
}
