// Stand-in for rxlifecycle-kotlin's bindUntilEvent (rxlifecycle-kotlin is not served; the served
// rxlifecycle-android-lifecycle-kotlin only binds to a LifecycleOwner's Lifecycle.Event): completes
// the stream when the LifecycleProvider reaches the event.
@file:JvmName("RxlifecycleKt")

package com.trello.rxlifecycle2.kotlin

import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Flowable
import io.reactivex.Observable

fun <T, E> Observable<T>.bindUntilEvent(provider: LifecycleProvider<E>, event: E): Observable<T> =
    compose(provider.bindUntilEvent<T>(event))

fun <T, E> Flowable<T>.bindUntilEvent(provider: LifecycleProvider<E>, event: E): Flowable<T> =
    compose(provider.bindUntilEvent<T>(event))
