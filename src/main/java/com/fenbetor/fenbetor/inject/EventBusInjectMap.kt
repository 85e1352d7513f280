/*
 * Keeps one shared EventBus, which starts as the library's default instance and can be replaced.
 */
package com.fenbetor.fenbetor.inject

import org.greenrobot.eventbus.EventBus

class EventBusInjectMap {
    companion object {
        var eventBus: EventBus = EventBus.getDefault()
    }
}
