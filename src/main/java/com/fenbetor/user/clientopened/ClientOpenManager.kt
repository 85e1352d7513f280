/*
 * Contract for tracking client opens: boot starts observing, and the callbacks record the opening
 * source, with notifications adding their text and state.
 */
package com.fenbetor.user.clientopened

import com.fenbetor.user.clientopened.data.OpenState
import com.fenbetor.user.clientopened.data.OpenedVia

import org.json.JSONObject

interface ClientOpenManager {
    fun boot()
    fun onViaChanged(via: OpenedVia, params: JSONObject)
    fun onViaChangedNotification(via: OpenedVia, body: String, title: String, state: OpenState)
}
