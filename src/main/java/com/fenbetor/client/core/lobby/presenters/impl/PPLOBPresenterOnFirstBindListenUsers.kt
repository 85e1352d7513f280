/*
 * Suspending extension on PPLOBPresenter that simply forwards to its listenUsers method.
 */
package com.fenbetor.client.core.lobby.presenters.impl

internal suspend fun PPLOBPresenter.listenUsersBlock() {
    this.listenUsers()
}
