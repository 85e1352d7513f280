package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.features.teacherincentives.models.isInWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Keeps fetching class rooms while the scope is active and publishes the one
// currently in its window, or null when there is none.
internal suspend fun PPLOBPresenter.listenInClassWindow(
        scope: CoroutineScope
){

    if (!scope.isActive) return

    var classRooms = tiService.getClassRooms()

    while (true) {
        // Only the first class room whose window is open is sent, and null when none is, so
        // listeners also see the window closing.
        _currentClassRoom.send(classRooms.firstOrNull { it.attributes.window.isInWindow() })
        // Checked after the send so the last result is still published before the loop stops.
        if (!scope.isActive) break
        classRooms = tiService.getClassRooms()
    }
}
