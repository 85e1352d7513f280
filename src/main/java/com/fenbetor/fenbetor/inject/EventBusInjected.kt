/*
 * A default getter gives implementers whatever bus EventBusInjectMap holds at each access.
 */
package com.fenbetor.fenbetor.inject

import org.greenrobot.eventbus.EventBus

interface EventBusInjected {
    val eventBus: EventBus
        get() = EventBusInjectMap.eventBus
}
