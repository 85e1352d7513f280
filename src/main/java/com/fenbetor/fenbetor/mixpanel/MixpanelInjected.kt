package com.fenbetor.fenbetor.mixpanel

/**
 * Gives implementers the app's Mixpanel analytics.
 */
interface MixpanelInjected {
    /**
     * A new manager on each read; its state lives in the companion, so all share it.
     */
    val mixpanel: MixpanelManager
        get() = MixpanelManager()
}
