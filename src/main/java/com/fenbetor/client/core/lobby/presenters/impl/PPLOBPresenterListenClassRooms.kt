/*
 * Launches the child listener in the given scope, then forwards class-room lists to the main
 * thread, skipping consecutive ones judged equal.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal suspend fun PPLOBPresenter.listenClassRooms(scope: CoroutineScope) {

    scope.launch { listenClassRoomsChild() }

    // Suspends until the subscription closes.
    _classRooms.openSubscription().distinctUntilChanged(
            listenClassRoomsEquality
    ).consumeEach { list -> runOnMain { classRoomsOnMain(list) } }
}
