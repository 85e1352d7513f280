package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.lib.features.drive.services.DMAnalyticService
import com.fenbetor.lib.system.workmanager.Resolver
import com.fenbetor.lib.system.workmanager.models.WorkResult

private class PPDMDashboardPresenterLeftViewAction2(private val intervals: List<Interval>, private val tappedGraph: Boolean) {
    /**
     * Posts the dashboard-viewed analytics event; the resolver is the receiver so resolve() is
     * reachable.
     */
    suspend fun Resolver.perform(): WorkResult {
                val service = resolve(DMAnalyticService::class)
                return try {
                    service.postDashboardViewed(intervals, tappedGraph)
                    WorkResult.Success
                } catch (t: Throwable) {
                    // Every throwable, cancellation included, becomes a failed result, so nothing
                    // propagates out of perform.
                    WorkResult.Failure
                }
            }
}
