/*
 * Starts and stops an activity event source that delivers events to a suspending callback.
 */
package com.fenbetor.lib.system.activity

import com.fenbetor.lib.system.activity.models.ActivityEvent

interface ActivityDriver {

    fun start()
    fun stop()
    fun callback(block: suspend (ActivityEvent) -> Unit)

}
