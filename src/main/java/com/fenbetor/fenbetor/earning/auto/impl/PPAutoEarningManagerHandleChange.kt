/*
 * Starts the auto earning service, passing it the tap-to-start prompt as its message.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.auto.AutoEarningService

internal suspend fun AutoEarningService.handleChange() {
    val message = "Tap to start earning points. #FenbeTor"
    start(message)
}
