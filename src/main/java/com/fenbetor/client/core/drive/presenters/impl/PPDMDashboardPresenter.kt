/*
 * Drives a driving-mode dashboard screen: it loads sessions, points and the selected interval into
 * conflated broadcast channels, then pushes each new value to all bound views on the main thread.
 * onFirstBind starts the long-running listeners, and onViewBound replays the latest cached values
 * to a newly bound view. User actions either navigate, call the session service, or record
 * interval and graph taps. Those taps are sent as one analytics job when the view is left.
 */
package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.client.core.drive.presenters.DMDashboardPresenter
import com.fenbetor.client.core.drive.repo.DMViewRepository
import com.fenbetor.client.core.drive.views.DMDashboardView
import com.fenbetor.client.core.onboarding.OnBoardingFlow
import com.fenbetor.client.core.onboarding.OnBoardingService
import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDashboardData
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval
import com.fenbetor.lib.features.drive.routes.DMAllDrivesRoute
import com.fenbetor.lib.features.drive.routes.DMInfoRoute
import com.fenbetor.lib.features.drive.routes.DMOnBoardingRoute
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.features.Feature
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.workmanager.WorkManager
import com.fenbetor.lib.system.workmanager.models.WorkNetworkType
import com.fenbetor.lib.system.workmanager.models.WorkResult
import com.fenbetor.lib.features.drive.services.DMAnalyticService
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import com.fenbetor.lib.utilities.text.DecimalFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach

class PPDMDashboardPresenter(
        internal val dmViewRepository: DMViewRepository,
        internal val dmSessionService: DMSessionService,
        private val onBoardingService: OnBoardingService,
        private val featureService: FeatureService,
        private val workManager: WorkManager
) : DMDashboardPresenter() {

    /**
     * Set by tappedGraphAction and reset by leftViewAction, so it reflects only the current visit.
     */
    private var _tappedGraph = false
    /**
     * Conflated channels keep only the latest value, which onViewBound reads back through
     * valueOrNull.
     */
    internal val _interval = ConflatedBroadcastChannel<DMDashboardTimeInterval>()
    private val _sessions = ConflatedBroadcastChannel<List<DMCompletedSession>>()
    internal val _unclaimed = ConflatedBroadcastChannel<Double>()
    internal val _totalSessions = ConflatedBroadcastChannel<List<DMCompletedSession>>()
    /**
     * A set, so picking the same interval twice in one visit is recorded once.
     */
    private val _intervals = mutableSetOf<DMDashboardTimeInterval>()

    override fun claimPointsAction() {
        // Runs in GlobalScope, so the claim is not tied to the presenter's own scope.
        GlobalScope.launch(Dispatchers.backgroundDispatcher) {
            dmSessionService.claimPoints()
        }
    }

    override fun selectedIntervalAction(interval: DMDashboardTimeInterval) {
        // Recorded for the analytics posted in leftViewAction, and the choice is also persisted
        // through the repository.
        _intervals += interval
        launch { dmViewRepository.setDashboardTimeInterval(interval) }
    }

    override fun allDrivesAction() {
        NavigationRouter.handle(DMAllDrivesRoute())
    }

    override fun selectedInfoAction() {
        NavigationRouter.handle(DMInfoRoute())
    }

    override fun leftViewAction() {
        // Snapshots the visit's data before clearing it, so the scheduled work sees these copies
        // rather than the cleared set, and the next visit starts empty.
        val intervals = _intervals.toList()
        val tappedGraph = _tappedGraph
        _intervals.clear()
        _tappedGraph = false
        // The post waits for a connected network and is resolved and run inside the work block,
        // not on this call.
        workManager.scheduleWork({
            requiresNetworkType = WorkNetworkType.Connected
        }) {
            val service = resolve(DMAnalyticService::class)
            try {
                service.postDashboardViewed(intervals, tappedGraph)
                WorkResult.Success
            } catch (t: Throwable) {
                // Every throwable, cancellation included, becomes a failed result, so nothing
                // propagates out of the work.
                WorkResult.Failure
            }
        }
    }

    override fun tappedGraphAction() {
        _tappedGraph = true
    }

    /**
     * Each listener runs in its own coroutine because the consumeEach loops suspend until their
     * channel closes and would otherwise block the next step.
     */
    override suspend fun onFirstBind() {
        launch { listenSession() }
        launch { setupInterval(this) }
        launch { setupClaimed() }
        launch { setupTotalSessions(this) }
        if (featureService.isCodeEnabled(Feature.DriveMode)) {
            setupOnBoarding()
        }
    }

    override suspend fun onViewBound(view: DMDashboardView) {
        // A channel nothing has been sent to yet gives null, and that update is simply skipped for
        // this view.
        val interval = _interval.valueOrNull
        val sessions = _sessions.valueOrNull
        val unclaimed = _unclaimed.valueOrNull
        val totalSessions = _totalSessions.valueOrNull

        if (interval != null) onIntervalChanged(view, interval)
        if (sessions != null) onSessionsChanged(view, sessions.toData())
        if (unclaimed != null) onPointsChanged(view, unclaimed)
        if (totalSessions != null) onTotalSessionsChanged(view, totalSessions)
    }

    /**
     * Resets interval, sessions and points to Day, empty and zero, but leaves _totalSessions
     * untouched.
     */
    override suspend fun onAllUnBound() {
        _interval.send(DMDashboardTimeInterval.Day)
        _sessions.send(emptyList())
        _unclaimed.send(0.0)
    }

    internal fun onIntervalChanged(view: DMDashboardView, interval: DMDashboardTimeInterval) {
        view.onTimeIntervalChanged(interval)
    }

    internal fun onSessionsChanged(view: DMDashboardView, data: DMDashboardData) {
        // reduce throws on an empty list, hence the explicit 0.0 branch; series minutes 12.7 and
        // 3.6 sum to 16.3.
        val distractedTime = if (data.distractedSeries.isNotEmpty()) {
            data.distractedSeries.map { it.minutes }.reduce { acc, i -> acc + i }
        } else {
            0.0
        }

        val unDistractedTime = if (data.unDistractedSeries.isNotEmpty()) {
            data.unDistractedSeries.map { it.minutes }.reduce { acc, i -> acc + i }
        } else {
            0.0
        }

        view.onDashboardDataChanged(data)
        // toLong truncates, so the 16.3 total above is shown as "16".
        view.onDistractedTimeChanged("${distractedTime.toLong()}")
        view.onUnDistractedTimeChanged("${unDistractedTime.toLong()}")
    }

    internal fun onPointsChanged(view: DMDashboardView, points: Double) {
        val formatter = DecimalFormatter().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }

        view.onPointsChanged(formatter.format(points))
        // Claiming is enabled only for a positive balance, so 0.0 leaves it off.
        view.onClaimableChanged(points > 0)
        // Reaching the cap exactly also counts as the limit being hit.
        view.onMaxLimitReachedChanged(points >= dmSessionService.pointsCap)
    }

    internal fun onTotalSessionsChanged(view: DMDashboardView, sessions: List<DMCompletedSession>) {
        view.onShouldShowAllDrivesChanged(sessions.isNotEmpty())
    }

    /**
     * The fetched list is sent into _sessions, and listenSession turns it into view updates.
     */
    internal fun getSessions(interval: DMDashboardTimeInterval) = launch {
        _sessions.send(dmSessionService.getForTimeInterval(interval))
    }

    private suspend fun listenSession() {
        // Subscribes to the broadcast channel, so it receives the current value followed by every
        // later send.
        _sessions.consumeEach { sessions ->
            val data = sessions.toData()
            runOnMain { views.forEach { onSessionsChanged(it, data) } }
        }
    }

    // Pipes unclaimed points into the broadcast channel and pushes each value to the views on the
    // main thread.
    private suspend fun setupClaimed(): Unit = coroutineScope {
        // Forwarding runs as a sibling so the consume loop below can start at the same time.
        launch {
            dmSessionService.listenUnclaimedPoints().forward(_unclaimed)
        }
        _unclaimed.openSubscription().consumeEach { points ->
            runOnMain {
                views.forEach { view -> onPointsChanged(view, points) }
            }
        }
    }

    private suspend fun setupOnBoarding() = coroutineScope {
        if (onBoardingService.shouldShowFlow(OnBoardingFlow.DriveMode)) {
            // The flow is marked viewed only when the router reports that it handled the
            // onboarding route.
            if (NavigationRouter.handle(DMOnBoardingRoute())) {
                onBoardingService.viewedFlow(OnBoardingFlow.DriveMode)
            }
        }
    }

}
