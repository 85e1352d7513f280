/*
 * Ends earning by calling the service's stop, with no other step.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.auto.AutoEarningService

internal fun AutoEarningService.goPassive() {
    stop()
}
