/*
 * Fans out the driver's activity events to any number of subscriber channels. Each subscriber gets
 * its own buffered channel. The driver is started when the first channel registers and stopped
 * when the last one closes. nextEvent takes a single event and then closes its channel, while
 * listenChanges leaves the channel open until the caller closes it.
 */
package com.fenbetor.lib.system.activity.impl

import com.fenbetor.lib.system.activity.ActivityDriver
import com.fenbetor.lib.system.activity.ActivityTracker
import com.fenbetor.lib.system.activity.models.ActivityEvent
import com.fenbetor.lib.system.platform.PlatformInfo
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

class PPActivityTracker(
        private val driver: ActivityDriver,
        private val platformInfo: PlatformInfo
) : ActivityTracker, CoroutineScope {

    private val _events = ConflatedBroadcastChannel<ActivityEvent?>(null)
    /**
     * An empty list means there are no subscribers, and then the driver is stopped.
     */
    private val _eventChannels = mutableListOf<Channel<ActivityEvent>>()

    init {
        driver.callback { onEvent(it) }
    }

    override val coroutineContext: CoroutineContext = Job() + Dispatchers.backgroundDispatcher
    override val lastEvent: ActivityEvent?
        get() = _events.valueOrNull

    override suspend fun nextEvent(): ActivityEvent {
        val channel = createChannel()
        val event = try {
            channel.receive()
        } finally {
            // The channel is cancelled in finally, so it is unregistered even when receive is
            // cancelled. Unregistering may stop the driver.
            channel.cancel()
        }

        return event
    }

    /**
     * The caller owns this channel, and the driver keeps running until the caller cancels or
     * closes it.
     */
    override fun listenChanges(): ReceiveChannel<ActivityEvent> {
        return createChannel()
    }

    override fun debugEvent(event: ActivityEvent) {
        if (platformInfo.isDebug) {
            // The event is dropped outside debug builds. It is launched because onEvent suspends.
            launch { onEvent(event) }
        }
    }

    private fun createChannel(): Channel<ActivityEvent> {
        // Capacity 10: once a consumer falls 10 events behind, send suspends, which also delays
        // delivery to every later channel in onEvent.
        val channel = Channel<ActivityEvent>(10)
        _events.valueOrNull?.let(channel::offer)

        // The list is touched from the driver's events, new channels and close handlers, so it is
        // guarded by locking on it.
        channel.invokeOnClose {
            synchronized(_eventChannels) {
                _eventChannels.remove(channel)
                if (_eventChannels.isEmpty()) {
                    stopTracker()
                }
            }
        }

        // The emptiness check and the add share one lock, so two first subscribers arriving
        // together start the driver only once.
        synchronized(_eventChannels) {
            if (_eventChannels.isEmpty()) {
                startTracker()
            }
            _eventChannels.add(channel)
        }
        return channel
    }

    private fun startTracker() {
        driver.start()
    }

    private fun stopTracker() {
        driver.stop()

        // This resets the stored event when tracking stops.
        _events.offer(null)
    }

    private suspend fun onEvent(event: ActivityEvent) {
        // The snapshot lets the suspending sends run without holding the lock, so close handlers
        // can remove entries during delivery.
        synchronized(_eventChannels) { _eventChannels.toList() }.forEach {
            try {
                it.send(event)
            } catch (e: Exception) {
                // Closed, or cancelled by its consumer, while delivering: the others still get it.
                if (!it.isClosedForSend) throw e
            }
        }
    }
}
