/*
 * Teardown that first removes the current snapshot listener, if one is set, and then disposes the
 * given Disposable, so both the Firestore registration and that subscription stop.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.firestore.ListenerRegistration

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

import kotlin.jvm.internal.Ref

internal class ListenerDisposeAction(private val listener: Ref.ObjectRef<ListenerRegistration?>,
                                             private val disposable: Disposable) :
        Action {
    override fun run() {
        listener.element?.remove()
        disposable.dispose()
    }
}
