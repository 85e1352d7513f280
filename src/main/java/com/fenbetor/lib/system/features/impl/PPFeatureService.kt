/*
 * Stores both feature flags in Settings under separate keys, falling back first to injected
 * default maps keyed by the enum name and then to false. Reads, writes and listeners for one flag
 * all build the same key, so a value written by a setter is what the matching getter and listener
 * see.
 */
package com.fenbetor.lib.system.features.impl

import com.fenbetor.lib.system.features.Feature
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.system.settings.Settings
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

class PPFeatureService(
    private val settings: Settings,
    private val defaultCodeEnabled: Map<String, Boolean>,
    private val defaultUserEnabled: Map<String, Boolean>
) : FeatureService {

    override fun isCodeEnabled(feature: Feature): Boolean {
        // A stored value wins over the default even when it is false; with nothing stored and
        // AutoEarning absent from the default map, the result is false.
        return settings.getBoolean(codeKey(feature))
                ?: defaultCodeEnabled[feature.name]
                ?: false
    }

    override fun setCodeEnabled(feature: Feature, enabled: Boolean) {
        settings.edit { putBoolean(codeKey(feature), enabled) }
    }

    override fun listenCodeEnabled(feature: Feature): ReceiveChannel<Boolean> {
        // Each emitted value gets the same fallback as isCodeEnabled, so a null emission becomes
        // the default rather than reaching the caller.
        return settings.listenBoolean(codeKey(feature)).map {
            it ?: defaultCodeEnabled[feature.name] ?: false
        }
    }

    override fun isUserEnabled(feature: Feature): Boolean {
        return settings.getBoolean(userKey(feature))
                ?: defaultUserEnabled[feature.name]
                ?: false
    }

    override fun setUserEnabled(feature: Feature, enabled: Boolean) {
        settings.edit { putBoolean(userKey(feature), enabled) }
    }

    override fun listenUserEnabled(feature: Feature): ReceiveChannel<Boolean> {
        return settings.listenBoolean(userKey(feature)).map {
            it ?: defaultUserEnabled[feature.name] ?: false
        }
    }

    /**
     * Keys embed the enum name, so renaming a Feature constant leaves its stored value under the
     * old key.
     */
    private fun codeKey(feature: Feature) =
            "com.fenbetor.lib.features.feature_service.code.${feature.name}"

    private fun userKey(feature: Feature) =
            "com.fenbetor.lib.features.feature_service.user.${feature.name}"
}
