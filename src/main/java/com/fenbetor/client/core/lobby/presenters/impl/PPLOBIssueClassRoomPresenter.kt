/*
 * Shows one classroom entry in a lobby with its class name and whether it is the selected
 * classroom, and lets the user select it. onFirstBind starts two listeners that copy service and
 * repository updates into conflated broadcast channels and push each value to all bound views on
 * the main thread. The channels keep only the latest value, so onViewBound can replay the current
 * state to a view bound later.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.LOBIssueClassRoomPresenter
import com.fenbetor.client.core.lobby.repo.LOBViewRepository
import com.fenbetor.client.core.lobby.views.LOBIssueClassRoomView
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.services.TIService
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.forward
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.launch

class PPLOBIssueClassRoomPresenter(
    args: LOBClassRoomArgs,
    private val lobViewRepository: LOBViewRepository,
    private val tiService: TIService
) : LOBIssueClassRoomPresenter(args) {
    /**
     * Latest classroom from the service. A null value is never pushed to views.
     */
    private val _classRoom = ConflatedBroadcastChannel<TIClassRoom?>()
    /**
     * True when the repository's selected classroom has this presenter's id, so a selected id of 7
     * with args.id 7 gives true, and no selection gives false.
     */
    private val _isSelected = ConflatedBroadcastChannel<Boolean>()

    override fun selectedAction() {
        launch {
            // Uses the cached classroom, or fetches it once if none has arrived yet. If the fetch
            // gives null, the selection is left unchanged.
            val classRoom = _classRoom.valueOrNull ?: tiService.getClassRoom(args.id)
            classRoom?.let { lobViewRepository.setSelectedClassRoom(it) }
        }
    }

    override suspend fun onFirstBind() {
        super.onFirstBind()

        // Separate launches let the two listeners run at the same time.
        launch { listenClassRoom() }
        launch { listenSelected() }
    }

    override suspend fun onViewBound(view: LOBIssueClassRoomView) {
        super.onViewBound(view)
        // Replays the cached state, so a view bound after an update still shows it.
        _classRoom.valueOrNull?.let { onClassRoomChanged(view, it) }
        _isSelected.valueOrNull?.let { onSelectedChanged(view, it) }
    }

    private fun onClassRoomChanged(view: LOBIssueClassRoomView, classRoom: TIClassRoom) {
        view.onClassNameChanged(classRoom.attributes.name)
    }

    private fun onSelectedChanged(view: LOBIssueClassRoomView, isSelected: Boolean) {
        view.onSelectedChanged(isSelected)
    }

    /**
     * Suspends until both the forwarding and the consuming child finish.
     */
    private suspend fun listenClassRoom() = coroutineScope {
        // Forward updates from service to some local channel that can be listened to again
        launch { tiService.listenClassRoom(args.id).forward(_classRoom) }

        // Listen to classroom changes and update views
        _classRoom.openSubscription().consumeEach { classRoom ->
            if (classRoom != null) {
                // View callbacks run on the main thread.
                runOnMain {
                    views.forEach { onClassRoomChanged(it, classRoom) }
                }
            }
        }
    }

    private suspend fun listenSelected() = coroutineScope {
        // Forward selection updates from the view repository to a local channel that can be listened to again
        launch { lobViewRepository.listenSelectedClassRoom().map { it?.id == args.id }.forward(_isSelected) }

        _isSelected.consumeEach { isSelected ->
            runOnMain {
                views.forEach { onSelectedChanged(it, isSelected) }
            }
        }
    }
}
