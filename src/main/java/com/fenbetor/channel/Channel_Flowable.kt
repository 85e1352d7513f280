/*
 * Bridges RxJava Flowables and coroutine channels in both directions through kotlinx Flow and
 * Reactive Streams Publisher adapters. Producers launched here run in GlobalScope, so the caller's
 * lifecycle does not stop them.
 */
package com.fenbetor.channel

import io.reactivex.Flowable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asPublisher
import kotlinx.coroutines.reactive.flow.asFlow
import kotlinx.coroutines.reactive.flow.asPublisher

/**
 * produceIn starts collecting immediately; the Flowable stays subscribed until the returned
 * channel is cancelled or the source ends.
 */
fun <E : Any> Flowable<E>.asChannel(): ReceiveChannel<E>{
    return asFlow()
            .produceIn(GlobalScope)
}

fun <E : Any> Flowable<E>.asConflatedChannel(): ConflatedBroadcastChannel<E>{
    return ConflatedBroadcastChannel<E>()
            .also { c ->
                GlobalScope.launch {
                    try {
                        asFlow()
                        .collect { value ->
                            c.offer(value)
                        }
                        // Normal completion closes the channel cleanly, and failure closes it with
                        // the cause so subscribers receive the error.
                        c.close()
                    } catch (e: Throwable) {
                        c.close(e)
                    }
                }
            }
}

fun <E> ReceiveChannel<E>.asFlowable(): Flowable<E>{
    return Flowable.fromPublisher(this.asPublisher())
}

/**
 * Each subscriber to the resulting Flowable opens its own subscription on the broadcast channel.
 */
fun <E : Any> BroadcastChannel<E>.asFlowable(): Flowable<E> {
    return this.asFlow()
            .asPublisher()
            .let { flowable ->
                Flowable.fromPublisher(flowable)
            }
}
