/*
 * Declares two independent on/off flags per Feature, a code flag and a user flag, each of which
 * can be read, written, or observed as a channel of Boolean values.
 */
package com.fenbetor.lib.system.features

import kotlinx.coroutines.channels.ReceiveChannel

interface FeatureService {

    fun isCodeEnabled(feature: Feature): Boolean

    fun setCodeEnabled(feature: Feature, enabled: Boolean)

    fun listenCodeEnabled(feature: Feature): ReceiveChannel<Boolean>

    fun isUserEnabled(feature: Feature): Boolean

    fun setUserEnabled(feature: Feature, enabled: Boolean)

    fun listenUserEnabled(feature: Feature): ReceiveChannel<Boolean>
}
