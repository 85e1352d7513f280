/*
 * Copies the user count from lobService into presenter._count in a child coroutine, then
 * subscribes to _count and calls onCountChanged for every view on each count.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.forward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.listenUserCount(presenter: PPLOBPresenter) {
    launch {
        presenter.lobService.listenCount().forward(presenter._count)
    }
    // consumeEach suspends until the subscription closes, so the forwarding has to be launched
    // before this line to run at all.
    presenter._count.openSubscription().consumeEach { count ->
        runOnMain { presenter.views.forEach {
            presenter.onCountChanged(it, count)
        } }
    }
}
