/*
 * Operators on kotlinx `ReceiveChannel` that filter, time-shape and combine streams of values. The
 * filter-based operators keep their state in local variables captured by the `filter` predicate,
 * so each call has its own state. `throttle` and `debounce` run in their own scope on
 * `Dispatchers.backgroundDispatcher`, pump the source into a rendezvous output channel, and cancel
 * the source and that scope when the output closes. The `combineLatest` variants launch one
 * consumer per source in the caller's scope and emit only after every source has produced a value.
 */
package com.fenbetor.lib.utilities.coroutines

import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.duration.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map

/**
 * Passes a value only when it differs (by ==) from the last value passed, so 1,1,2,1 yields 1,2,1;
 * the first value always passes because `lastValue` starts as null.
 */
fun <T : Comparable<T>> ReceiveChannel<T>.distinctUntilChanged(): ReceiveChannel<T> {
    var lastValue: T? = null
    return this.filter {
        val isEqual = it == lastValue
        if (!isEqual)
            lastValue = it
        !isEqual
    }
}

fun <T> ReceiveChannel<T>.distinctUntilChanged(
    isEqual: (T, T) -> Boolean
): ReceiveChannel<T> {

    var lastValue: T? = null
    return this.filter {
        // While `lastValue` is null the comparator is not called, so the first value always
        // passes.
        val areEqual = lastValue?.let { last -> isEqual(it, last) } ?: false

        if (!areEqual)
            lastValue = it

        !areEqual
    }
}

// Drops the first [amount] values.
fun <T : Any> ReceiveChannel<T>.skip(amount: Int): ReceiveChannel<T> {
    // With amount 2, values a,b,c see counter 0,1,2, so only c passes.
    var counter = 0
    return this.filter {
        val passed = counter >= amount
        counter++
        passed
    }
}

// Filters values by the time elapsed since the last value let through.
fun <T : Any> ReceiveChannel<T>.skipEvery(duration: Duration): ReceiveChannel<T> {
    var lastTime: ZonedDateTime? = null
    return this.filter {
        val now = ZonedDateTime.now()
        // The first value always passes; `lastTime` moves only when a value passes, so the window
        // is measured from the last accepted value, using the difference `lastTime - now`.
        val available = lastTime?.let { it - now >= duration } ?: true
        if (available) lastTime = now
        available
    }
}

fun <T : Any> ReceiveChannel<T>.throttle(duration: Duration): ReceiveChannel<T> {
    // The conflated channel keeps only the newest value, so values that arrive during the delay
    // replace each other; with 100 ms, a at 0, b at 20 and c at 50 give a, then c at about 100 ms.
    val broadcastChannel = ConflatedBroadcastChannel<T>()
    val out = Channel<T>(Channel.RENDEZVOUS)
    val consumerScope = CoroutineScope(Dispatchers.backgroundDispatcher + Job())

    consumerScope.launch {
        // `offer` on a conflated channel does not suspend, so the source is drained at its own
        // pace.
        this@throttle.consumeEach { broadcastChannel.offer(it) }
        out.close()
    }

    // Forwards the latest value, then waits [duration] before the next one
    consumerScope.launch {
        val subscription = broadcastChannel.openSubscription()
        while (!out.isClosedForSend) {
            out.send(subscription.receive())
            delay(duration.toMs)
        }
    }

    // Closing `out`, whether by the consumer or after the source ends, closes the broadcast,
    // cancels the source and stops both coroutines.
    out.invokeOnClose {
        broadcastChannel.close()
        this.cancel()
        consumerScope.cancel()
    }

    return out
}

fun <T : Any> ReceiveChannel<T>.debounce(duration: Duration): ReceiveChannel<T> {
    val out = Channel<T>(Channel.RENDEZVOUS)
    val consumerScope = CoroutineScope(Dispatchers.backgroundDispatcher + Job())
    // Parent of the pending send coroutines; `cancelChildren` discards the value still waiting.
    // With 100 ms, a at 0 and b at 50 give only b, at about 150 ms.
    val timerJob = Job()

    // Each new value restarts the timer; a value is sent only once [duration] passes without a newer one
    consumerScope.launch {
        this@debounce.consumeEach { value ->
            timerJob.cancelChildren()
            consumerScope.launch(timerJob) {
                delay(duration.toMs)
                out.send(value)
            }
        }
        // Waits for the last pending timer, so the final value is still delivered before `out`
        // closes.
        timerJob.children.forEach { it.join() }
        out.close()
    }

    out.invokeOnClose {
        this@debounce.cancel()
        timerJob.cancel()
        consumerScope.cancel()
    }

    return out
}

fun <T1 : Any, T2 : Any> CoroutineScope.combineLatest(
    source1: ReceiveChannel<T1>,
    source2: ReceiveChannel<T2>
): ReceiveChannel<Pair<T1, T2>> {
    val out = Channel<Pair<T1, T2>>(Channel.RENDEZVOUS)

    // The flags record whether each source has produced; the conflated channels' `value` holds its
    // latest item. Source1 1, then source2 "x", then source1 2 emits (1,"x") and then (2,"x").
    var source1Set = false
    var source2Set = false
    val latestSource1 = ConflatedBroadcastChannel<T1>()
    val latestSource2 = ConflatedBroadcastChannel<T2>()

    val job1 = this.launch {
        source1.consumeEach {
            latestSource1.offer(it)
            source1Set = true

            if (source2Set)
                out.send(Pair(it, latestSource2.value))
        }
        // When either source ends, `out` closes and the close handler cancels the other consumer.
        if (!out.isClosedForSend)
            out.close()
    }

    val job2 = this.launch {
        source2.consumeEach {
            latestSource2.offer(it)
            source2Set = true

            if (source1Set)
                out.send(Pair(latestSource1.value, it))
        }
        if (!out.isClosedForSend)
            out.close()
    }


    out.invokeOnClose {
        job1.cancel()
        job2.cancel()
    }

    return out
}

/**
 * Combines the first two sources into pairs, then pairs the result with the third, giving
 * ((t1,t2),t3), which the selector unpacks.
 */
fun <T1 : Any, T2 : Any, T3 : Any, R : Any> CoroutineScope.combineLatest(
    source1: ReceiveChannel<T1>,
    source2: ReceiveChannel<T2>,
    source3: ReceiveChannel<T3>,
    resultSelector: (T1, T2, T3) -> R
): ReceiveChannel<R> =
    this.combineLatest(this.combineLatest(source1, source2), source3)
        .map { resultSelector(it.first.first, it.first.second, it.second) }

fun <T1 : Any, R : Any> CoroutineScope.combineLatest(
    sources: List<ReceiveChannel<T1>>,
    resultSelector: (List<T1>) -> R
): ReceiveChannel<R> {
    // Keyed by source index; a key appears once that source emits, so with three sources nothing
    // is sent until all three indices are present.
    val valuesMap = mutableMapOf<Int, T1?>()
    val jobs = mutableListOf<Job>()
    val out = Channel<R>(Channel.RENDEZVOUS)

    sources.forEachIndexed { index, source ->
        val job = this.launch {
            source.consumeEach {
                valuesMap[index] = it
                if (valuesMap.keys.size == sources.size)
                    out.send(resultSelector(sources.indices.map { i -> valuesMap[i] } as List<T1>))
            }
            if (!out.isClosedForSend)
                out.close()
        }
        jobs.add(job)
    }

    out.invokeOnClose {
        jobs.forEach {
            it.cancel()
        }
    }

    return out
}
