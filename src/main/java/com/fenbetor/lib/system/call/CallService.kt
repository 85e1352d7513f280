/*
 * Exposes call events to callers as a coroutine channel to receive from.
 */
package com.fenbetor.lib.system.call

import com.fenbetor.lib.system.call.models.CallEvent

import kotlinx.coroutines.channels.ReceiveChannel

interface CallService {
    fun listen(): ReceiveChannel<CallEvent>
}
