package com.fenbetor.channel

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.flow.asFlow

/**
 * Converts `Observable` into `Flow`.
 * @param strategy the backpressure strategy used when converting to a `Flowable`.
 * @see io.reactivex.Observable.toFlowable
 */
inline fun <E : Any> Observable<E>.asFlow(strategy: BackpressureStrategy): Flow<E> = this.toFlowable(strategy).asFlow()
