/*
 * Swaps the service notification to the tap-to-start prompt, the same text that handleChange
 * starts with.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.auto.AutoEarningService

internal fun AutoEarningService.showStartNotification() {
    val message = "Tap to start earning points. #FenbeTor"
    swapNotification(message)
}
