/*
 * Suspending extension on PPLOBPresenter that simply forwards to its listenClassRooms method.
 */
package com.fenbetor.client.core.lobby.presenters.impl

internal suspend fun PPLOBPresenter.listenClassRoomsBlock() {
    this.listenClassRooms()
}
