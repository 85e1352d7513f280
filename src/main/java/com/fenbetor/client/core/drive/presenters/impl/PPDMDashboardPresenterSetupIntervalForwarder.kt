package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.lib.utilities.coroutines.forward

import kotlinx.coroutines.CoroutineScope

private class PPDMDashboardPresenterSetupIntervalForwarder(private val outer: PPDMDashboardPresenterSetupInterval2) {
    suspend fun CoroutineScope.forwardInterval(): Unit {
                // Suspends for as long as the repository keeps emitting intervals into the
                // presenter's interval channel.
                outer.presenter.dmViewRepository.listenDashboardTimeInterval().forward(outer.presenter._interval)
            }
}
