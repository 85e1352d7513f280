package com.fenbetor.lib.utilities.coroutines

import com.fenbetor.lib.temporal.duration.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Performs [debounce] operation on the given [ReceiveChannel]
 *
 * Debounce is useful for cases where the input rate significantly exceeds the output rate.
 *
 * It emits elements only after an element once a [duration] passed by.
 */
fun <T> ReceiveChannel<T>.debounce(duration : Duration, scope : CoroutineScope = GlobalScope) : ReceiveChannel<T> {
    val source = this
    // Rendezvous channel, so each send waits for a receiver.
    val newChannel = Channel<T>()

    // Parent of the pending timer; its children are cancelled whenever a newer element arrives
    val timerJob = SupervisorJob()

    scope.launch {
        source.consumeEach { element ->
            timerJob.cancelChildren()

            // The timer runs as a child of timerJob so that cancelChildren on the next element
            // stops only this wait, not the consumer loop.
            scope.launch(timerJob){
                // An element is sent only if it stays the newest for the whole duration. For
                // example, with elements 100 ms apart and a 300 ms duration, only the last element
                // of the burst is sent.
                delay(duration.toMs)

                // This check skips sending once the consumer has closed the output, because send
                // on a closed channel throws.
                if (!newChannel.isClosedForSend)
                    newChannel.send(element)
            }
        }

        // Wait for the pending timer child to send the last element before closing, because a
        // send after close is skipped.
        timerJob.complete()
        timerJob.join()
        newChannel.close()
    }

    return newChannel
}
