/*
 * Consumes user interaction updates and, in a coroutine launched on the manager, stops the session
 * when the status is Home or InApp.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

internal class PPAutoEarningManagerObserveEarningConditions(private val manager: PPAutoEarningManager)
    : Consumer<UserInteractionStatus> {
    override fun accept(status: UserInteractionStatus?) {
        manager.launch {
            // A null status ends the coroutine without effect.
            val unwrapped = status ?: return@launch
            if (unwrapped == UserInteractionStatus.Home || unwrapped == UserInteractionStatus.InApp) {
                manager.stopSession()
            }
        }
    }
}
