/*
 * Starts the presenter's user-update listener, then passes every user list arriving on its _users
 * channel to consumeUsers on the main thread.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.thread.runOnMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.listenUserSubscription(presenter: PPLOBPresenter) {
    // Launched as a child so it runs alongside, letting the receive loop below start at once.
    launch {
        presenter.listenUserUpdates()
    }
    // The subscription is cancelled once the loop ends or fails.
    presenter._users.consumeEach { users ->
        runOnMain {
            presenter.consumeUsers(
                users
            )
        }
    }
}
