package com.fenbetor.lib.utilities.coroutines

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Forwards all elements found in the receiving chanel, to the send chanel
 * @param destination, the new forwarding destination
 */
suspend infix fun <T> ReceiveChannel<T>.forward(destination: SendChannel<T>) {
    // The forwarding runs in a child of the caller's coroutine, so the caller goes on to the next
    // forward. Elements that arrive after the destination closes are consumed and dropped, and this
    // channel is cancelled when consumeEach ends.
    CoroutineScope(coroutineContext).launch { consumeEach { if (destination.isClosedForSend.not()) destination.send(it) } }
}

suspend fun <T> T.forward(channel: SendChannel<T>) {
    // When the channel is closed, the value is dropped without an exception.
    if(channel.isClosedForSend.not()) channel.send(this)
}

suspend fun <T> T.toChannel(channel: SendChannel<T>) {
   // Throws if the channel is already closed for send.
   channel.send(this)
}

suspend fun <T> ReceiveChannel<T>.valueThenCancel(): T {
   // Suspends until one element arrives, then cancels this channel, so it cannot be received from
   // again.
   return receive().also { cancel() }
}
