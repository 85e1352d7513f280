package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.lib.utilities.coroutines.forward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

    private fun CoroutineScope.listenInClass() = launch {
        // Setup runs as its own child coroutine, so it doesn't hold up the subscription below.
        launch { listenInClassSetup() }

        // Only classroom values that differ under classRoomEquality get through, so an update that
        // compares equal never reaches listenInClassRoom.
        val channel = _currentClassRoom.openSubscription().distinctUntilChanged(classRoomEquality)
        channel.consumeEach { channelClassRoom -> runOnMain { listenInClassRoom(channelClassRoom) } }
    }

    private fun CoroutineScope.listenSchool() = launch {
        // The forwarding runs as a separate child so _status can be read below while statuses keep
        // arriving.
        launch { lobService.listenStatus().forward(_status) }

        // Each status is delivered to the views on the main thread.
        _status.consumeEach { status ->
            runOnMain {
                for (view in views) {
                    view.onStatusChanged(status)
                }
            }
        }
    }
