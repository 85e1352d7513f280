/*
 * Bridges RxJava streams and LiveData through LiveDataReactiveStreams: Flowables or Observables
 * become LiveData, and LiveData becomes a Flowable tied to a LifecycleOwner.
 */
package com.fenbetor.fenbetor.extensions

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

fun <T> LiveData<T>.rx(owner: LifecycleOwner): Flowable<T> = Flowable.fromPublisher(
  LiveDataReactiveStreams.toPublisher(owner, this))

inline fun <reified T> Flowable<T>.toLiveData(): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this.hide())

/**
 * Observable has no backpressure, so the caller's strategy decides how items are buffered or
 * dropped before LiveData subscribes.
 */
inline fun <reified T> Observable<T>.toLiveData(strategy: BackpressureStrategy): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this.toFlowable(strategy))

/**
 * Round-trips through LiveData, so the returned Flowable only receives values while the owner's
 * lifecycle is active.
 */
inline fun <reified T> Flowable<T>.bindLiveData(owner: LifecycleOwner) = toLiveData().rx(owner)
inline fun <reified T> Observable<T>.bindLiveData(strategy: BackpressureStrategy,owner: LifecycleOwner) = toLiveData(strategy).rx(owner)
