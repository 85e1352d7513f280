/*
 * Swaps the service notification to the currently-earning text, without starting or stopping the
 * service.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.auto.AutoEarningService

internal fun AutoEarningService.showEarningNotification() {
    val message = "You are currently earning points. #FenbeTor"
    swapNotification(message)
}
