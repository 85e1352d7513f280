/*
 * Presents one ranked lobby user, chosen by args.id, to every bound view as points, name, rank and
 * picture. On first bind it forwards the service's user stream into a conflated channel and
 * consumes it, pushing each non-null update to all views on the main thread. A view bound later
 * gets the latest held value at once.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.client.core.lobby.models.LOBUserArgs
import com.fenbetor.client.core.lobby.presenters.LOBUserPresenter
import com.fenbetor.client.core.lobby.views.LOBUserView
import com.fenbetor.lib.features.lobby.models.LOBRankedUserModel
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.forward
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach

internal class PPLOBUserPresenter(args: LOBUserArgs, private val lobService: LOBService) : LOBUserPresenter(args) {
    /**
     * Holds only the newest user, so valueOrNull serves views that bind after updates have
     * arrived.
     */
    private val _user: ConflatedBroadcastChannel<LOBRankedUserModel?> = ConflatedBroadcastChannel()
    override suspend fun onFirstBind() {
        super.onFirstBind()
        listenUser()
    }

    override suspend fun onViewBound(view: LOBUserView) {
        super.onViewBound(view)
        _user.valueOrNull?.let { onUserChanged(it, view) }
    }

    private fun onUserChanged(rankedUserModel: LOBRankedUserModel, view: LOBUserView) {
        // A null points value shows as 0.
        view.onPointsChanged((rankedUserModel.user.points ?: 0).toString())
        view.onNameChanged(rankedUserModel.user.name ?: "Private User")
        view.onRankChanged(rankedUserModel.rank.toString())
        view.onPicChanged(rankedUserModel.user.pic)
    }

    private suspend fun listenUser() = coroutineScope {
        // Runs beside the consume loop below, and coroutineScope keeps onFirstBind suspended until
        // both finish.
        launch { lobService.listenUser(args.id.toInt()).forward(_user) }
        _user.openSubscription().consumeEach { rankedUserModel ->
            if (rankedUserModel != null) {
                runOnMain {
                    views.forEach { view ->
                        onUserChanged(rankedUserModel, view)
                    }
                }
            }
        }
    }
}
