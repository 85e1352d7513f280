package com.fenbetor.fenbetor.analytic.event

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.inject.EventBusInjected
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sends every posted AnalyticEvent to the server's analytics route once initialize() has run.
 */
class AnalyticEventManager @Inject constructor() : EventBusInjected, ApplicationComponentInjected {

    fun initialize() {
        // The check keeps a second initialize from registering twice, which EventBus rejects with
        // an exception.
        if (!eventBus.isRegistered(this)) eventBus.register(this)
    }

    /**
     * ASYNC runs each event on a background thread, so the blocking execute() stays off the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: AnalyticEvent) {
        val request: Map<String, Any> = mapOf(
                "event" to event.name,
                "properties" to event.attributes,
                "count" to event.counted
        )
        applicationComponent.routes.mixpanelEvent(request).execute()
    }
}
