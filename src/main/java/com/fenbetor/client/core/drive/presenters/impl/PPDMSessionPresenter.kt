/*
 * Shows one completed drive session to every bound view, using two conflated channels as shared
 * state: the latest session and whether this session is the selected one. On first bind, two
 * coroutines start. Each forwards a service or repository stream into its channel and pushes every
 * new value to all views on the main thread. A newly bound view gets the cached values at once in
 * onViewBound. User actions only write to the view repository, and its selection stream feeds back
 * into the selected flag.
 */
package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.client.core.drive.models.DMSessionArgs
import com.fenbetor.client.core.drive.presenters.DMSessionPresenter
import com.fenbetor.client.core.drive.repo.DMViewRepository
import com.fenbetor.client.core.drive.views.DMSessionView
import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.lib.utilities.text.DecimalFormatter
import com.fenbetor.lib.utilities.text.format
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map

class PPDMSessionPresenter(
    args: DMSessionArgs,
    private val dmSessionService: DMSessionService,
    private val dmViewRepository: DMViewRepository
): DMSessionPresenter(args) {

    /**
     * This is nullable so onAllUnBound can clear it. The subscriber in setupRepo filters out null,
     * so views never receive a cleared session.
     */
    private val _session = ConflatedBroadcastChannel<DMCompletedSession?>()
    /**
     * Starts as false, so a view bound before the repository emits is shown as unselected.
     */
    private val _isSelected = ConflatedBroadcastChannel(false)

    override suspend fun onFirstBind() {
        launch { setupRepo() }
        launch { setupViewRepo() }
    }

    override suspend fun onViewBound(view: DMSessionView) {
        // Uses valueOrNull because this channel has no initial value until the service first
        // emits.
        val session = _session.valueOrNull
        val isSelected = _isSelected.value
        session?.let { onSessionChanged(view, it) }
        onSelectionChanged(view, isSelected)
    }

    override suspend fun onAllUnBound() {
        _session.send(null)
    }

    override fun selectedAction() {
        launch {
            dmViewRepository.run {
                saveSelectedSession(args)
                saveViewedSession(args)
            }
        }
    }

    override fun mapPannedAction() {
        launch { dmViewRepository.saveMapPanned() }
    }

    override fun inspectedDistractionAction(index: Int) {
        // The key joins the session id and the distraction index, so id "abc" with index 2 gives
        // "abc:2".
        launch { dmViewRepository.saveDistractionInspected("${args.id}:$index") }
    }

    override fun inspectedStartAction() {
        launch { dmViewRepository.saveStartInspected(args) }
    }

    override fun inspectedEndAction() {
        launch { dmViewRepository.saveEndInspected(args) }
    }

    private fun onSessionChanged(view: DMSessionView, session: DMCompletedSession) {
        // Allows at most two fraction digits and forces no trailing zeros.
        val format = DecimalFormatter().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
        // With three or more distractions the session earns no points, and the would-be points are
        // shown as attempted instead. For example, 4 distractions and 12.5 points show "0" and
        // "+12.5", while 2 distractions show "+12.5" and an empty attempted text.
        if (session.distractions.size >= 3) {
            view.onDistractedMaxChanged("3+ Distractions")
            view.onPointsChanged("0")
            view.onAttemptedPointsChanged("+${session.points.format(format)}")
        } else {
            view.onDistractedMinutesChanged(session.distractedDuration.asMinutes.format(format))
            view.onPointsChanged("+${session.points.format(format)}")
            view.onAttemptedPointsChanged("")
        }
        view.onUnDistractedMinutesChanged(session.duration.asMinutes.format(format))
        view.onDistractionsChanged(session.distractions)
        view.onCoordinatesChanged(session.locations)
        view.onCityChanged("In ${session.startCity}")
        view.onDateChanged("- ${session.start.atZoneSameTimestamp(TimeZone.current).format("MM/dd")}")
        view.onStartEndChanged(
            "${session.start.atZoneSameTimestamp(TimeZone.current).format("H:mm")} - ${session.end.atZoneSameTimestamp(TimeZone.current).format("H:mm")}"
        )
    }

    private fun onSelectionChanged(view: DMSessionView, isSelected: Boolean) {
        view.onIsSelectedChanged(isSelected)
    }

    private suspend fun setupRepo() {
        coroutineScope {
            // coroutineScope keeps setupRepo suspended while both the forwarding job and the
            // consumer below are running.
            launch { dmSessionService.listenCompleted(args.id).forward(_session) }
            _session.openSubscription()
                .filter { it != null }
                .map { it!! }
                .consumeEach {
                    // View callbacks are moved to the main thread because the consumer runs in the
                    // presenter's coroutine.
                    runOnMain {
                        views.forEach { view ->
                            onSessionChanged(view, it)
                        }
                    }
                }
        }
    }

    private suspend fun setupViewRepo() {
        coroutineScope {
            // Turns each selected-session emission into whether it equals this presenter's args.
            // The distinctUntilChanged below then drops repeated flags, so views only hear real
            // changes.
            launch { (dmViewRepository.listenSelectedSession().map {  it == args }.forward(_isSelected)) }
            _isSelected.openSubscription()
                .distinctUntilChanged()
                .consumeEach { isSelected ->
                    runOnMain {
                        views.forEach { view -> onSelectionChanged(view, isSelected) }
                    }
                }
        }
    }

}
