/*
 * Wraps one private SharedPreferences file with typed getters, change channels and a batched
 * editor. `boot` must run first, since it builds the instance and stores it in SettingsManager.
 * The getters return null for absent keys. The listen methods emit the current value, then a fresh
 * read after each change to that key. `edit` gathers puts and applies them once its block returns.
 */
package com.fenbetor.lib.system.settings

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class Settings internal constructor(private val preferences: SharedPreferences) {
    companion object {
        fun boot(application: Application, name: String) {
            val sharedPreferences = application.getSharedPreferences(name, Context.MODE_PRIVATE)
            SettingsManager.settings = Settings(sharedPreferences)
        }
    }

    fun getString(key: String) : String?
            = preferences.getString(key, null)

    /**
     * The `contains` check makes a missing key return null rather than the platform default, so
     * `false` is never reported for an absent key.
     */
    fun getBoolean(key: String) : Boolean?
            =  if (preferences.contains(key)) preferences.getBoolean(key, false)
    else null

    fun getFloat(key: String) : Float?
            = if (preferences.contains(key)) preferences.getFloat(key, 0F)
    else null

    fun getLong(key: String) : Long?
            = if (preferences.contains(key)) preferences.getLong(key, 0L)
    else null

    fun getInt(key: String) : Int?
            = if (preferences.contains(key)) preferences.getInt(key, 0)
    else null

    fun listenString(key: String) = listenTo(key) { getString(key) }

    fun listenBoolean(key: String) = listenTo(key) { getBoolean(key) }

    fun listenFloat(key: String) = listenTo(key) { getFloat(key) }

    fun listenLong(key: String) = listenTo(key) { getLong(key) }

    fun listenInt(key: String) = listenTo(key) { getInt(key) }

    // Emits the current value, then re-emits whenever the given key changes until the channel is closed.
    private fun <T> listenTo(key: String, value: () -> T) : ReceiveChannel<T> {

        // With capacity one, the initial offer succeeds before any receiver exists; later sends
        // suspend in the scope until the reader takes the buffered value.
        val channel : Channel<T> = Channel(1)

        channel.offer(value.invoke())

        val scope = CoroutineScope(Dispatchers.backgroundDispatcher)

        val listener = object : SharedPreferences.OnSharedPreferenceChangeListener {

            // The platform calls this for every changed key, so only matching keys trigger a send.
            override fun onSharedPreferenceChanged(preferences: SharedPreferences, s: String?) {
                if (s == key) {
                    // The value is read when the coroutine runs, so it reflects the stored state
                    // at that moment.
                    scope.launch { channel.send(value.invoke()) }
                }
            }

        }

        // Closing or cancelling the channel detaches the listener and cancels any pending sends;
        // this handler also keeps the listener referenced while the channel lives.
        channel.invokeOnClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
            scope.cancel()
        }

        preferences.registerOnSharedPreferenceChangeListener(listener)

        return channel

    }

    @SuppressLint("CommitPrefEdits")
    fun edit(block: (Editor.() -> Unit)) {
        val platformEditor = preferences.edit()
        val editor = Editor(platformEditor)
        // If the block throws, `apply` is never reached and none of its puts are written.
        block.invoke(editor)
        editor.apply()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class Editor internal constructor(val editor: SharedPreferences.Editor) {

        fun putString(key: String, value: String) {
            editor.putString(key, value)
        }

        fun putBoolean(key: String, value: Boolean) {
            editor.putBoolean(key, value)
        }

        fun putFloat(key: String, value: Float) {
            editor.putFloat(key, value)
        }

        fun putLong(key: String, value: Long) {
            editor.putLong(key, value)
        }

        fun putInt(key: String, value: Int) {
            editor.putInt(key, value)
        }

        /**
         * Internal so that only `edit` commits, once per block.
         */
        internal fun apply() = editor.apply()

    }


}
