/*
 * Suspending extension on PPLOBPresenter that simply forwards to its listenSchool method.
 */
package com.fenbetor.client.core.lobby.presenters.impl

internal suspend fun PPLOBPresenter.listenSchoolBlock() {
    this.listenSchool()
}
