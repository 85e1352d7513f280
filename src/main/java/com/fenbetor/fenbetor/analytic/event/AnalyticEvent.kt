package com.fenbetor.fenbetor.analytic.event

import com.fenbetor.fenbetor.inject.EventBusInjected

/**
 * One analytics event: a name and its attributes. post() hands it to the event bus, where
 * AnalyticEventManager sends it on.
 */
class AnalyticEvent(val name: String) : EventBusInjected {

    val attributes: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Whether the event also counts towards the user's total of this event.
     */
    var counted: Boolean = false
        private set

    /**
     * Returns this so calls chain, as in AnalyticEvent(name).attribute(k, v).countEvent().post();
     * a repeated key replaces its value.
     */
    fun attribute(key: String, value: Any?): AnalyticEvent {
        attributes[key] = value
        return this
    }

    fun countEvent(): AnalyticEvent {
        counted = true
        return this
    }

    fun post() {
        eventBus.post(this)
    }
}
