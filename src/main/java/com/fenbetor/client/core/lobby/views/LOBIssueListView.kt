/*
 * Single callback that delivers the whole class room list at once.
 */
package com.fenbetor.client.core.lobby.views

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs

interface LOBIssueListView {
    fun onClassRoomsChanged(args: List<LOBClassRoomArgs>)
}
