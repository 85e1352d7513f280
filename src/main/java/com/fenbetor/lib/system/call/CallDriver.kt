/*
 * A source of call events, delivered to a registered callback between start and stop.
 */
package com.fenbetor.lib.system.call

import com.fenbetor.lib.system.call.models.CallEvent

interface CallDriver {
    fun callback(block: (CallEvent) -> Unit)
    fun start()
    fun stop()
}
