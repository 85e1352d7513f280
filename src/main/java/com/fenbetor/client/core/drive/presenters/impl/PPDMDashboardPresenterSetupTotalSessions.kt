package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.lib.thread.runOnMain
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Runs until the channel closes; coroutineScope also waits for the launched updater before
 * returning.
 */
private suspend fun PPDMDashboardPresenter.setupTotalSessions() = coroutineScope {
    // Launched first so the producer runs alongside the consumer below; consumeEach suspends here.
    launch {
        totalSessionsUpdates()
    }

    // Every list of sessions published on the channel is handled on the main thread
    _totalSessions.consumeEach { sessions ->
        runOnMain { sessions.totalSessionsOnMain() }
    }
}
