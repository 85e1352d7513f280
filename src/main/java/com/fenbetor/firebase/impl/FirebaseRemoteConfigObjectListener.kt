/*
 * Exposes one Remote Config key as a typed value parsed from JSON by a Moshi adapter. The value is
 * pushed into a conflated broadcast channel at construction and on each updated() call, so each
 * listen() subscriber starts with the latest value.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.fenbetor.firebase.FirebaseRemoteConfigListener
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

internal class FirebaseRemoteConfigObjectListener<T>(
    private val key: String,
    private val adapter: JsonAdapter<T>
) : FirebaseRemoteConfigListener<T> {

    private val _remoteConfig = FirebaseRemoteConfig.getInstance()
    private val _channel = ConflatedBroadcastChannel<T>()

    init {
        setChannelValue()
    }

    override fun get(): T {
        val json = _remoteConfig.getString(key)
        // Throws if the adapter returns null, as it does for the JSON literal null.
        return adapter.fromJson(json)!!
    }

    override fun listen(): ReceiveChannel<T> = _channel.openSubscription()

    override fun updated() {
        setChannelValue()
    }

    private fun setChannelValue() {
        val value = get()
        _channel.offer(value)
    }
}
