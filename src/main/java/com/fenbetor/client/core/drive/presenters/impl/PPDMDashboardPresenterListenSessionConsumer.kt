package com.fenbetor.client.core.drive.presenters.impl

private class PPDMDashboardPresenterListenSessionConsumer(private val sessions: List<DMSession>, private val presenter: PPDMDashboardPresenter) {
    suspend fun consume(): Unit {
                // Converted once so every view gets the same data instance.
                val data = sessions.toData()
                presenter.views.forEach { view -> presenter.onSessionsChanged(view, data) }
            }
}
