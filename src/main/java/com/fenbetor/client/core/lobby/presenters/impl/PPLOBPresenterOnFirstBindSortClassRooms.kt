/*
 * Suspending extension on PPLOBPresenter that simply forwards to its sortClassRooms method.
 */
package com.fenbetor.client.core.lobby.presenters.impl

internal suspend fun PPLOBPresenter.sortClassRoomsBlock() {
    this.sortClassRooms()
}
