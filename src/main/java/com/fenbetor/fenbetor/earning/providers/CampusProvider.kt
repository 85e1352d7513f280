/*
 * Turns the campus manager's status stream into the lobby's session-in-progress signal, true while
 * earning and false otherwise.
 */
package com.fenbetor.fenbetor.earning.providers

import com.fenbetor.channel.asChannel
import com.fenbetor.lib.features.lobby.services.LOBSessionProvider
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.extensions.background
import javax.inject.Inject
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

class CampusProvider @Inject constructor(private val campusManager: CampusManager) : LOBSessionProvider {
    /**
     * Each call builds a new channel from rxStatus after background() and maps every emitted
     * status to a Boolean.
     */
    override fun listenSessionInProgress(): ReceiveChannel<Boolean> =
            campusManager.rxStatus
                    .background()
                    .asChannel()
                    .map {
                        // This when has no else branch, so a new CampusStatus value fails to
                        // compile until it is mapped here.
                        when(it) {
                            CampusStatus.Earning -> true
                            CampusStatus.NotEarning -> false
                        }
                    }
}
