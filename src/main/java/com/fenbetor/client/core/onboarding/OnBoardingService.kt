/*
 * Decides whether an onboarding flow should still show, streams that decision as it changes, and
 * records one viewing.
 */
package com.fenbetor.client.core.onboarding

import kotlinx.coroutines.channels.ReceiveChannel

interface OnBoardingService {
    fun shouldShowFlow(flow: OnBoardingFlow): Boolean
    fun listenShouldShowFlow(flow: OnBoardingFlow): ReceiveChannel<Boolean>
    fun viewedFlow(flow: OnBoardingFlow)
}
