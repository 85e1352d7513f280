/*
 * Shows drive-mode state to bound views: whether a session is in progress and whether the user has
 * enabled the DriveMode feature. On first bind, two coroutines feed the service streams into
 * conflated broadcast channels. They send each received value to all current views on the main
 * thread. onViewBound replays the latest stored values to a view that binds later.
 */
package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.client.core.drive.presenters.DMPresenter
import com.fenbetor.client.core.drive.views.DMView
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.features.Feature
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.lib.utilities.coroutines.forward
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach

class PPDMPresenter(
    private val dmSessionService: DMSessionService,
    private val featureService: FeatureService
) : DMPresenter() {
    /**
     * Conflated, so it keeps only the newest value; onViewBound reads it for views that bind
     * later.
     */
    private val _sessionInProgress = ConflatedBroadcastChannel<Boolean>()
    private val _enabled = ConflatedBroadcastChannel<Boolean>()

    override fun enabledDMAction() {
        // Only stores the user setting; this presenter sends views no value directly.
        featureService.setUserEnabled(Feature.DriveMode, true)
    }

    override suspend fun onFirstBind() {
        launch { setupSessionInProgress() }
        launch { setupEnabled() }
    }

    override suspend fun onViewBound(view: DMView) {
        // valueOrNull is null until the first value arrives, so a view bound that early gets
        // nothing here and waits for the broadcast loop.
        _sessionInProgress.valueOrNull?.let { onInProgressChanged(view, it) }
        _enabled.valueOrNull?.let { onEnabledChanged(view, it) }
    }

    private fun onInProgressChanged(view: DMView, inProgress: Boolean) =
        view.onSessionInProgressChanged(inProgress)

    private fun onEnabledChanged(view: DMView, enabled: Boolean) =
        view.onDMEnabledChanged(enabled)

    private suspend fun setupSessionInProgress() {
        coroutineScope {
            // Runs next to the consumer loop below, so coroutineScope returns only after both have
            // finished.
            launch {
                dmSessionService.listenToSessionInProgress()
                    .forward(_sessionInProgress)
            }
            _sessionInProgress.openSubscription().consumeEach { inProgress ->
                runOnMain {
                    for (view in views) {
                        onInProgressChanged(view, inProgress)
                    }
                }
            }
        }
    }

    private suspend fun setupEnabled() {
        coroutineScope {
            launch {
                featureService.listenUserEnabled(Feature.DriveMode)
                    .forward(_enabled)
            }
            _enabled.openSubscription().distinctUntilChanged().consumeEach { enabled ->
                runOnMain {
                    for (view in views) {
                        onEnabledChanged(view, enabled)
                    }
                }
            }
        }
    }

}
