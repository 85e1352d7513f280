/*
 * Presents the list of completed drive sessions and keeps the stored selection valid. On first
 * bind, two pipelines start: completed sessions are forwarded into a conflated channel, sorted
 * newest first, checked against the stored selection and pushed to bound views on the main thread,
 * while stored selection changes are forwarded to views separately. Views bound later get the
 * latest cached values replayed. When the view is left, interaction counts are read, cleared and
 * reported through network-constrained background work.
 */
package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.client.core.drive.models.DMSessionArgs
import com.fenbetor.client.core.drive.presenters.DMListPresenter
import com.fenbetor.client.core.drive.repo.DMViewRepository
import com.fenbetor.client.core.drive.views.DMListView
import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.routes.DMInfoRoute
import com.fenbetor.lib.features.drive.services.DMAnalyticService
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.workmanager.WorkManager
import com.fenbetor.lib.system.workmanager.models.WorkNetworkType
import com.fenbetor.lib.system.workmanager.models.WorkResult
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.lib.utilities.coroutines.forward

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class PPDMListPresenter(
    private val dmViewRepository: DMViewRepository,
    private val dmSessionService: DMSessionService,
    private val workManager: WorkManager
) : DMListPresenter() {

    /**
     * Set when the score info route is opened; reported and reset by leftViewAction.
     */
    private var _scoreInfoViewed = false

    /**
     * Conflated channels keep only the latest value, so onViewBound can replay it through
     * valueOrNull to a newly bound view.
     */
    private val _sessions = ConflatedBroadcastChannel<List<DMCompletedSession>>()
    private val _selected = ConflatedBroadcastChannel<DMSessionArgs?>()

    override fun selectedInfoAction() {
        _scoreInfoViewed = true
        NavigationRouter.handle(DMInfoRoute())
    }

    override fun leftViewAction() {
        launch {
            // All values are read before the clears below; reversing that order would report
            // zeros.
            val trips = dmViewRepository.getViewedSessions().size
            val inspectedStarts = dmViewRepository.getStartsInspected().size
            val inspectedEnds = dmViewRepository.getEndsInspected().size
            val inspectedDistractions = dmViewRepository.getDistractionsInspected().size
            val info = _scoreInfoViewed
            val mapPanned = dmViewRepository.getMapPanned()
            dmViewRepository.clearMapPanned()
            val pointsCap = dmSessionService.pointsCap
            dmViewRepository.clearViewedSessions()
            dmViewRepository.clearStartsInspected()
            dmViewRepository.clearEndsInspected()
            dmViewRepository.clearDistractionsInspected()
            _scoreInfoViewed = false
            // The work captures the local copies, so the later clears do not affect it. It runs
            // only with a connected network, and any throwable from the post becomes
            // WorkResult.Failure.
            workManager.scheduleWork(
                {
                    requiresNetworkType = WorkNetworkType.Connected
                },
                {
                    val analyticService = resolve(DMAnalyticService::class)
                    return@scheduleWork try {
                        analyticService.postDriveListViewed(trips, info, mapPanned, inspectedStarts, inspectedEnds, inspectedDistractions, pointsCap)
                        WorkResult.Success
                    } catch (t: Throwable) {
                        WorkResult.Failure
                    }
                }
            )
        }
    }

    override suspend fun onFirstBind() {
        // Separate launches let both pipelines run at once, since each coroutineScope suspends
        // until its subscriptions end.
        launch {
            setupRepo()
        }
        launch {
            setupViewRepo()
        }
    }

    override suspend fun onViewBound(view: DMListView) {
        val sessions = _sessions.valueOrNull
        val selected = _selected.valueOrNull
        // The channel holds the service's unsorted list, so it is sorted here the same way as in
        // setupRepo.
        sessions?.let { onSessionsChanged(view, it.sortedByDescending { it.start }) }
        selected?.let { onSelectionChanged(view, it) }
    }

    override suspend fun onAllUnBound() {
        // The empty list reaches setupRepo's consumer, which clears any stored selection; the null
        // is filtered out in setupViewRepo.
        _sessions.send(listOf())
        _selected.send(null)
    }

    private fun onSessionsChanged(view: DMListView, sessions: List<DMCompletedSession>) {
        // Views receive only session ids, in the order given.
        val args = sessions.map { DMSessionArgs(it.id) }
        view.onSessionsChanged(args)
    }

    private fun onSelectionChanged(view: DMListView, args: DMSessionArgs) {
        view.onSelectedChanged(args)
    }

    private suspend fun setupRepo() {
        coroutineScope {
            launch { dmSessionService.listenCompleted().forward(_sessions) }

            // Starts 5, 9 and 7 become 9, 7, 5, so first() is the newest session.
            val sorted = _sessions.openSubscription().map { it.sortedByDescending { it.start } }

            sorted.consumeEach { sessions ->
                val selected = dmViewRepository.getSelectedSession()

                if (sessions.isNotEmpty()) {
                    // If the stored id is absent, for example because session 4 was removed, the
                    // newest session's id is saved instead.
                    if (selected == null || sessions.none { it.id == selected.id })
                        dmViewRepository.saveSelectedSession(DMSessionArgs(sessions.first().id))
                } else if (selected != null) {
                    dmViewRepository.clearSelectedSession()
                }

                // View callbacks are dispatched on the main thread.
                runOnMain {
                    views.forEach {
                        onSessionsChanged(it, sessions)
                    }
                }
            }
        }
    }

    private suspend fun setupViewRepo() {
        coroutineScope {
            launch { dmViewRepository.listenSelectedSession().forward(_selected) }

            // Null selections are dropped, and distinctUntilChanged stops a repeated selection
            // from notifying views twice.
            _selected.openSubscription()
                .filter { it != null }
                .map { it!! }
                .distinctUntilChanged()
                .consumeEach { args ->

                    runOnMain {
                        views.forEach {
                            onSelectionChanged(it, args)
                        }
                    }
                }
        }
    }
}
