package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.forward

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach

private class PPDMDashboardPresenterSetupClaimed2(private val presenter: PPDMDashboardPresenter) {
    // Pipes unclaimed points into the broadcast channel and pushes each value to the views on the main thread.
    suspend fun CoroutineScope.setup(): Unit {
                launch {
                    // Forwarding runs in its own child coroutine so the subscription below can
                    // start.
                    presenter.dmSessionService.listenUnclaimedPoints().forward(presenter._unclaimed)
                }
                // Subscribing after the launch does not suspend this coroutine; consumeEach blocks
                // until the channel closes and cancels the subscription afterwards.
                presenter._unclaimed.openSubscription().consumeEach { points ->
                    runOnMain {
                        // View updates happen on the main thread.
                        presenter.views.forEach { view -> presenter.onPointsChanged(view, points) }
                    }
                }
            }
}
