package com.fenbetor.lib.system.call.impl

import com.fenbetor.lib.system.call.CallDriver
import com.fenbetor.lib.system.call.CallService
import com.fenbetor.lib.system.call.models.CallEvent
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

class PPCallService(
    private val driver: CallDriver
) : CallService, CoroutineScope {

    /**
     * Plain list touched from driver callbacks, launched coroutines and close handlers; guarded by
     * locking on the list itself.
     */
    private val _listeners = mutableListOf<Channel<CallEvent>>()
    private val _job: CompletableJob = Job()

    init {
        driver.callback(::onCallEvent)
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.backgroundDispatcher + _job

    /**
     * Sends run in a coroutine because send suspends on rendezvous channels until each listener
     * receives.
     */
    private fun onCallEvent(event: CallEvent) {
        launch {
            // A listener that does not receive blocks delivery to the channels after it in the
            // list.
            synchronized(_listeners) { _listeners.toList() }.forEach {
                try {
                    it.send(event)
                } catch (e: Exception) {
                    // Closed, or cancelled by its consumer (consumeEach cancels with a
                    // CancellationException), while delivering: the remaining listeners still get it.
                    if (!it.isClosedForSend) throw e
                }
            }
        }
    }

    /**
     * Listen to call events. The driver is started when the first listener
     * is added and stopped once the last channel is closed.
     */
    override fun listen(): ReceiveChannel<CallEvent> {
        val channel = Channel<CallEvent>()
        // Closing the channel removes it; stopping the driver when the list empties mirrors the
        // start below.
        channel.invokeOnClose {
            synchronized(_listeners) {
                _listeners.remove(channel)
                if (_listeners.isEmpty()) {
                    driver.stop()
                }
            }
        }
        synchronized(_listeners) {
            _listeners.add(channel)
            // Only the first listener starts the driver; later ones share the running driver.
            if (_listeners.size == 1) {
                driver.start()
            }
        }
        return channel
    }

}
