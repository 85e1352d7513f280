/*
 * Holds the one Settings instance; reading it before `Settings.boot` throws.
 */
package com.fenbetor.lib.system.settings

object SettingsManager {
    lateinit var settings: Settings
        internal set
}
