/*
 * Decides whether features are on by parsing two JSON assets when the manager is built:
 * features.json gives the code-level flag and settings.json gives the user default. A user choice
 * saved in SharedPreferences overrides that default. Subclasses supply setCodeEnabled and
 * listenCodeEnabled.
 */
package com.fenbetor.features.impl

import android.app.Application
import android.content.SharedPreferences

import com.fenbetor.channel.listenToBoolean
import com.fenbetor.features.FeatureManager
import com.fenbetor.features.models.Feature

import io.reactivex.Flowable

import java.io.IOException
import java.nio.charset.Charset

import kotlinx.coroutines.rx2.asFlowable

import org.json.JSONObject

abstract class BaseFeatureManager(
    protected val application: Application,
    protected val sharedPreferences: SharedPreferences) :  FeatureManager {

    /**
     * The only source of the preference key, shared by isUserEnabled, setUserEnabled and
     * observeUserEnabled so they stay in step.
     */
    object Keys {
        private const val partialKey = "com.fenbetor.features.userEnabled."
        fun keyFor(feature: Feature) : String  {
            // For a feature named DARK_MODE the key is
            // "com.fenbetor.features.userEnabled.DARK_MODE".
            return partialKey + feature.name
        }
    }

    private val features: JSONObject
    private val userSettings: JSONObject

    init {

        val featureJson = getFeatureJson()
        val userSettingsJson = getUserSettingsJson()
        features = JSONObject(featureJson)
        userSettings = JSONObject(userSettingsJson)

    }

    private fun getFeatureJson() : String? {
        return try {
            val stream = application.assets.open("features.json")
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            String(buffer, Charset.defaultCharset())
        } catch (e: IOException) {
            null
        }
    }

    private fun getUserSettingsJson() : String? {
        return try {
            val stream = application.assets.open("settings.json")
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            String(buffer, Charset.defaultCharset())
        } catch (e: IOException) {
            null
        }
    }


    override fun isCodeEnabled(feature: Feature): Boolean {
        return when {
            !features.has(feature.name) -> false
            else -> {
                // Accepts three encodings: true, 1 and "True" count as on, while 0, "yes" or a
                // nested object count as off.
                when(val value = features.get(feature.name)) {
                    is Boolean -> value
                    is Int -> value != 0
                    is String -> value.toUpperCase() == "TRUE"
                    else -> false
                }
            }
        }
    }

    override fun isUserEnabled(feature: Feature): Boolean {
        val key = Keys.keyFor(feature)
        return when {
            // A stored choice wins over settings.json. With no stored entry the asset default is
            // used, and a feature missing from both is off.
            sharedPreferences.contains(key) -> sharedPreferences.getBoolean(key, getUserDefault(feature))
            else -> getUserDefault(feature)
        }
    }

    private fun getUserDefault(feature: Feature): Boolean {
        return when {
            !userSettings.has(feature.name) -> false
            else -> {
                when(val value = userSettings.get(feature.name)) {
                    is Boolean -> value
                    is Int -> value != 0
                    is String -> value.toUpperCase() == "TRUE"
                    else -> false
                }
            }
        }
    }

    override fun setUserEnabled(feature: Feature, enabled: Boolean) {
        val key = Keys.keyFor(feature)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new value.
        sharedPreferences.edit().putBoolean(key, enabled).apply()
    }

    /**
     * Starts from the settings.json default when no choice is stored. distinctUntilChanged drops
     * repeats, so emissions true, true, false reach subscribers as true, false.
     */
    override fun observeUserEnabled(feature: Feature): Flowable<Boolean> {
        val key = Keys.keyFor(feature)
        return sharedPreferences
            .listenToBoolean(key, getUserDefault(feature))
            .asFlowable()
            .distinctUntilChanged()
    }

}
