/*
 * Every minute, reads the presenter's class rooms through suspendForValue, passes them to
 * presenter.sort and offers the sorted result back to the same _classRooms, exiting when the scope
 * stops being active.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.temporal.duration.minutes
import com.fenbetor.lib.utilities.coroutines.suspendForValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Re-sorts the class rooms once a minute while the scope is active.
internal suspend fun CoroutineScope.sortClassRoomsLoop(presenter: PPLOBPresenter) {
    if (!isActive) {
        return
    }
    // Waits first, so no sort runs immediately on start.
    delay(1.minutes.toMs)

    while (true) {
        if (isActive) {
            presenter._classRooms.offer(
                    presenter.sort(
                            presenter._classRooms.suspendForValue()
                    )
            )

            if (isActive) {
                delay(1.minutes.toMs)
                continue
            }
        }

        break
    }
}
