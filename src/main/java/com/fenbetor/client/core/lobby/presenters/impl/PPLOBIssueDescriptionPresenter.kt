/*
 * Sends a user's issue description through TIService, tagged with the id from its
 * LOBClassRoomArgs.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.LOBIssueDescriptionPresenter
import com.fenbetor.lib.features.teacherincentives.services.TIService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PPLOBIssueDescriptionPresenter(
    args: LOBClassRoomArgs,
    private val tiService: TIService
) : LOBIssueDescriptionPresenter(args) {

    override fun sendReport(description: String) {
        // launch returns at once, so sendReport does not wait for the report to be sent.
        GlobalScope.launch {
            tiService.sendIssueReport(args.id, description)
        }
    }

}
