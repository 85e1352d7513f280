package com.fenbetor.lib.system.sql

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Query.Listener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * Asynchronously execute the wrapped [Query] listen to the result as one using a [ReceiveChannel]
 * Unregisters itself from [Query] when the resulting [ReceiveChannel] is closed.
 *
 * @param scope a coroutine scope for the query
 */
fun <E : Any> Query<E>.listenAsOne(scope: CoroutineScope): ReceiveChannel<E> {
    val channel = Channel<E>()
    scope.launch {
        // This send suspends until a receiver takes the value, because the channel is unbuffered.
        // The listener is only registered after that.
        executeAsOne()
            .also { channel.send(it) }

        // Each change notification launches its own coroutine in the same scope, so several
        // re-executions can be suspended on send at once.
        val listener: Listener = object : Listener {
            override fun queryResultsChanged() {
                scope.launch {
                    // executeAsOne throws unless the query yields exactly one row.
                    executeAsOne()
                        .also { if(!channel.isClosedForSend) channel.send(it) }
                }
            }
        }

        addListener(listener)

        // If the channel is already closed at this point, the handler runs at once and the
        // listener is removed straight away.
        channel.invokeOnClose {
            removeListener(listener)
        }
    }

    return channel
}

/**
 * Asynchronously execute the wrapped [Query] listen to the result as one, or null using a [ReceiveChannel]
 * Unregisters itself from [Query] when the resulting [ReceiveChannel] is closed.
 * If the [Query] returns null, the [ReceiveChannel] will receive null.
 *
 * @param scope a coroutine scope for the query
 */
fun <E : Any> Query<E>.listenAsOneOrNull(scope: CoroutineScope): ReceiveChannel<E?> {
    val channel = Channel<E?>()
    scope.launch {
        // A query with no row sends null here rather than failing.
        executeAsOneOrNull()
            .also { channel.send(it) }

        val listener: Listener = object : Listener {
            override fun queryResultsChanged() {
                scope.launch {
                    executeAsOneOrNull()
                        .also {
                            if(!channel.isClosedForSend) channel.send(it)
                        }
                }
            }
        }

        addListener(listener)

        channel.invokeOnClose {
            removeListener(listener)
        }
    }

    return channel
}

/**
 * Asynchronously execute the wrapped [Query] listen to the result as a list using a [ReceiveChannel]
 * Unregisters itself from [Query] when the resulting [ReceiveChannel] is closed.
 *
 * @param scope a coroutine scope for the query
 */
fun <E : Any> Query<E>.listenAsList(scope: CoroutineScope): ReceiveChannel<List<E>> {
    val channel = Channel<List<E>>()
    scope.launch {
        // An empty result is sent as an empty list, not skipped.
        executeAsList()
            .also { channel.send(it) }

        val listener: Listener = object : Listener {
            override fun queryResultsChanged() {
                scope.launch {
                    executeAsList()
                        .also {
                            if(!channel.isClosedForSend) channel.send(it)
                        }
                }
            }
        }

        addListener(listener)

        // Closing the returned channel is the only place the listener is removed.
        channel.invokeOnClose {
            removeListener(listener)
        }
    }

    return channel
}
