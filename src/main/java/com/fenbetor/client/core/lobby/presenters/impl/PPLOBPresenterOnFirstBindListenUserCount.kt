/*
 * Suspending extension on PPLOBPresenter that simply forwards to its listenUserCount method.
 */
package com.fenbetor.client.core.lobby.presenters.impl

internal suspend fun PPLOBPresenter.listenUserCountBlock() {
    this.listenUserCount()
}
