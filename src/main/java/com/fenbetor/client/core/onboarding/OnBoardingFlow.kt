/*
 * Onboarding flows; maxTimes is how many recorded views a flow gets before it stops showing.
 */
package com.fenbetor.client.core.onboarding

enum class OnBoardingFlow(val maxTimes: Int) {
    DriveMode(1)
}
