package com.fenbetor.channel

import android.content.SharedPreferences
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.moshi.extensions.getObject
import com.fenbetor.fenbetor.extensions.log
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowViaChannel

/**
 * Listen to new boolean values for the given [key] (defaults to the given [defValue]).
 */
fun SharedPreferences.listenToBoolean(key: String, defValue: Boolean) = createFlow(key) { it.getBoolean(key, defValue) }

/**
 * Listen to new float values for the given [key] (defaults to the given [defValue]).
 */
fun SharedPreferences.listenToFloat(key: String, defValue: Float) = createFlow(key) { it.getFloat(key, defValue) }

/**
 * Listen to new int values for the given [key] (defaults to the given [defValue]).
 */
fun SharedPreferences.listenToInt(key: String, defValue: Int) = createFlow(key) { it.getInt(key, defValue) }

/**
 * Listen to new long values for the given [key] (defaults to the given [defValue]).
 */
fun SharedPreferences.listenToLong(key: String, defValue: Long) = createFlow(key) { it.getLong(key, defValue) }

/**
 * Listen to new string values for the given [key] (defaults to the given [defValue]).
 */
fun SharedPreferences.listenToString(key: String, defValue: String) = createFlow(key) { it.getString(key, defValue) }

/**
 * Listen to new json values for the given [key] (defaults to the given [defValue]).
 */
private inline fun <reified T> SharedPreferences.listenToObject(key: String, defValue: T): Flow<T?> {
    // The adapter is looked up by the erased class of T, so generic type arguments of T are not
    // part of the JSON mapping.
    return listenToObject(key, defValue, ComponentInjectMap.applicationComponent.moshi.adapter(T::class.java))
}

/**
 * Listen to new json values for the given [key] (defaults to the given [defValue]).
 */
fun <T> SharedPreferences.listenToObject(key: String, defValue: T, adapter: JsonAdapter<T>) = createFlow(key) { sharedPreferences ->
    sharedPreferences.getObject(key, adapter) ?: defValue
}

/**
 * Creates a [Flow] of values from the given [value] provider.
 */
private fun <T> SharedPreferences.createFlow(key: String, value: (sharedPreferences: SharedPreferences) -> T) = flowViaChannel<T> { channel ->
    channel.offer(value(this@createFlow))

    // The listener is kept in a local so the same instance can be unregistered on close;
    // SharedPreferences holds listeners weakly, and this reference keeps it alive while the flow
    // runs.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
        if (key != changedKey) {
            // We're NOT interested in this key!
            return@OnSharedPreferenceChangeListener
        }
        // Only changes to the watched key reach this point; every other key returns early.
        log.d("Got new preferences value for key $changedKey")

        // offer drops the value instead of suspending when the channel cannot accept it, so a slow
        // collector may miss intermediate values.
        channel.offer(value(sharedPreferences))
    }
    // On close, the listener is unregistered before the producer scope is cancelled, so no further
    // values are offered.
    channel.invokeOnClose {
        this@createFlow.unregisterOnSharedPreferenceChangeListener(listener)
        cancel()
    }

    this@createFlow.registerOnSharedPreferenceChangeListener(listener)
}
