/*
 * Suspending extension on PPLOBPresenter that simply forwards to its listenInClass method.
 */
package com.fenbetor.client.core.lobby.presenters.impl

internal suspend fun PPLOBPresenter.listenInClassBlock() {
    this.listenInClass()
}
