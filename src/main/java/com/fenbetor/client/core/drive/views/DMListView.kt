/*
 * List view contract: one callback delivers the whole session list, another delivers the selected
 * session.
 */
package com.fenbetor.client.core.drive.views

import com.fenbetor.client.core.drive.models.DMSessionArgs

interface DMListView {
    fun onSessionsChanged(sessions: List<DMSessionArgs>)
    fun onSelectedChanged(session: DMSessionArgs)
}
