/*
 * Streams class rooms from the service into a conflated channel, passes each new list to every
 * bound view as class-room arguments, and preselects the first room of the first list received. On
 * first bind two coroutines start: one waits for that first list and stores its head in the
 * repository, the other subscribes and relays every later list on the main thread. nextAction
 * reads that selection back, clears the repository, then dismisses the dialog and opens the
 * description route.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.LOBIssueListPresenter
import com.fenbetor.client.core.lobby.repo.LOBViewRepository
import com.fenbetor.client.core.lobby.routes.LOBIssueDescriptionRoute
import com.fenbetor.client.core.lobby.views.LOBIssueListView
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.services.TIService
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.routes.DismissDialogRoute
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.lib.utilities.coroutines.suspendForValue
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class PPLOBIssueListPresenter(
    private val lobViewRepository: LOBViewRepository,
    private val tiService: TIService
) : LOBIssueListPresenter() {

    /**
     * Conflated, so only the newest list is kept; it is read both by the first-list wait and by
     * newly bound views.
     */
    private val _classRooms = ConflatedBroadcastChannel<List<TIClassRoom>>()

    override suspend fun onFirstBind() {
        super.onFirstBind()

        launch {
            // An empty first list leaves the selection unset, and later lists never set it here.
            val classRoom = _classRooms.suspendForValue()
                .getOrNull(0)
            classRoom?.run { lobViewRepository.setSelectedClassRoom(this) }
        }

        launch { listenClassRooms() }
    }

    override suspend fun onViewBound(view: LOBIssueListView) {
        super.onViewBound(view)
        // A view bound while another still is (a second dialog, or one opened before the last
        // one's view went) gets no first bind, so it is told the latest list here.
        _classRooms.valueOrNull?.let { onClassRoomsChanged(view, it) }
    }


    /**
     * Without a selected class room this does nothing; otherwise the id is captured before the
     * repository is cleared.
     */
    override fun nextAction() {
        lobViewRepository.getSelectedClassRoom()?.run {
            lobViewRepository.clear()

            NavigationRouter.run {
                handle(DismissDialogRoute())
                handle(LOBIssueDescriptionRoute(LOBClassRoomArgs(id)))
            }
        }
    }

    private fun onClassRoomsChanged(view: LOBIssueListView, classRooms: List<TIClassRoom>) {
        val classRoomArgs = classRooms.map { LOBClassRoomArgs(it.id) }
        view.onClassRoomsChanged(classRoomArgs)
    }


    private suspend fun listenClassRooms() {
        coroutineScope {

            launch {
                tiService.listenClassRooms().forward(_classRooms)
            }

            // Runs until the presenter's scope is cancelled, pushing each new list to every bound
            // view.
            _classRooms.openSubscription().consumeEach { classRooms ->
                runOnMain { views.forEach { view -> onClassRoomsChanged(view, classRooms) } }
            }
        }
    }

}
