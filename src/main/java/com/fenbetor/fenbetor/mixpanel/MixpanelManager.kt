package com.fenbetor.fenbetor.mixpanel

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's Mixpanel analytics, plain: it keeps the identified user and the production flag and
 * sends nothing (analytic events go to the server through AnalyticEventManager).
 */
class MixpanelManager {

    val people = People()

    fun initialize(production: Boolean = true) {
        Companion.production = production
    }

    /**
     * This and People.identify set the same shared distinctId; whichever runs last wins.
     */
    fun identify(distinctId: String) {
        Companion.distinctId = distinctId
    }

    class People {
        fun identify(distinctId: String) {
            Companion.distinctId = distinctId
        }
    }

    /**
     * State lives here, so every MixpanelManager instance sees the same values.
     */
    companion object {
        /**
         * Whether the sponsored bank content is shown in the gifts categories.
         */
        val boaContent = AtomicBoolean(false)

        var production: Boolean = true

        var distinctId: String? = null
    }
}
