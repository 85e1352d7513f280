package com.fenbetor.fenbetor.earning.auto.impl

import android.os.Binder
import com.fenbetor.fenbetor.earning.auto.AutoEarningService

/**
 * Binder for the [AutoEarningService]. Every call is passed on to the wrapped service.
 *
 * @property[autoEarningService] The service that calls are passed on to.
 */
internal class AutoEarningBinder(
    val autoEarningService: AutoEarningService
) : Binder(), AutoEarningService {

    /**
     * Starts the wrapped service.
     *
     * @param[message] The message passed on to the wrapped service.
     */
    override suspend fun start(message: String) {
        // Suspends until the wrapped service's start returns.
        autoEarningService.start(message)
    }

    /**
     * Stops the wrapped service.
     */
    override fun stop() {
        autoEarningService.stop()
    }

    /**
     * Same pass-through as start and stop: the bound client reaches only this delegate, so the
     * notification swap runs on the wrapped service, not on the binder.
     */
    override fun swapNotification(message: String) {
        autoEarningService.swapNotification(message)
    }
}
