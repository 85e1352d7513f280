/*
 * Turns the goal manager's status stream into the lobby's session-in-progress signal, which is
 * true whenever the goal status is an earning one.
 */
package com.fenbetor.fenbetor.earning.providers

import com.fenbetor.channel.asChannel
import com.fenbetor.lib.features.lobby.services.LOBSessionProvider
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.extensions.background
import javax.inject.Inject
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

class GoalProvider @Inject constructor(private val goalManager: GoalManager) : LOBSessionProvider {
    /**
     * Each call builds a new channel from rxStatus after background() and maps every emitted
     * status to a Boolean.
     */
    override fun listenSessionInProgress(): ReceiveChannel<Boolean> =
            goalManager.rxStatus
                    .background()
                    .asChannel()
                    .map {
                        when (it) {
                            // Earning on campus and off campus both count as a session in
                            // progress; only NotEarning maps to false, and without an else branch
                            // a new status must be added here to compile.
                            GoalStatus.EarningOnCampus, GoalStatus.EarningOffCampus -> true
                            GoalStatus.NotEarning -> false
                        }
                    }
}
