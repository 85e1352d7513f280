/*
 * Copies the user list from lobService into presenter._users in a child coroutine, then subscribes
 * to _users and calls onUsersChanged for every view on each list.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.forward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.listenUsers(presenter: PPLOBPresenter) {
    launch {
        presenter.lobService.listenUsers().forward(presenter._users)
    }
    // Each received list goes to every view in presenter.views inside runOnMain, and the
    // subscription is cancelled once consumeEach exits.
    presenter._users.openSubscription().consumeEach { users ->
        runOnMain { presenter.views.forEach {
            presenter.onUsersChanged(it, users)
        } }
    }
}
