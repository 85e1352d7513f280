/*
 * Tracks per-flow view counts in Settings; a flow should show while its count is below maxTimes,
 * and a missing count reads as 0. Every method builds the same key from the enum name, so the
 * check, the listening channel and the increment share one stored integer.
 */
package com.fenbetor.client.core.onboarding.impl

import com.fenbetor.client.core.onboarding.OnBoardingFlow
import com.fenbetor.client.core.onboarding.OnBoardingService
import com.fenbetor.lib.system.settings.Settings
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

class PPOnBoardingService(
        private val settings: Settings) : OnBoardingService {

    override fun shouldShowFlow(flow: OnBoardingFlow): Boolean {
        return countFor(flow) < flow.maxTimes
    }

    override fun listenShouldShowFlow(flow: OnBoardingFlow): ReceiveChannel<Boolean> {
        val key = keyFor(flow)
        return settings.listenInt(key).map { count -> (count ?: 0) < flow.maxTimes }
    }

    override fun viewedFlow(flow: OnBoardingFlow) {
        incrementCountFor(flow)
    }

    private fun countFor(flow: OnBoardingFlow): Int {
        val key = keyFor(flow)
        return settings.getInt(key) ?: 0
    }

    private fun incrementCountFor(flow: OnBoardingFlow) {
        val key = keyFor(flow)
        val count = countFor(flow)
        // Caps the stored count at maxTimes: for DriveMode the count goes from 0 to 1, and later
        // views leave it at 1.
        if (count < flow.maxTimes)
            settings.edit { putInt(key, count + 1) }
    }

    private fun keyFor(flow: OnBoardingFlow) = "com.fenbetor.lib.system.onboarding.service.flow.${flow.name}"
}
