/*
 * Exposes one Remote Config key as a String, Boolean, Double or Long, chosen by the given class.
 * The value is republished through a conflated broadcast channel at construction and on every
 * updated() call, so listen() subscribers get the latest value first and then each change.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.fenbetor.firebase.FirebaseRemoteConfigListener
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

internal class FirebaseRemoteConfigValueListener<T>(private val key: String, private val type: Class<T>) :
    FirebaseRemoteConfigListener<T> {

    private val _remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private val _channel = ConflatedBroadcastChannel<T>()

    init {
        // Rejecting unsupported types here, before the first read, means get() cannot reach its
        // else branch later.
        if (!valueIsValid()) throw Error(
            "Cannot not make value listener if type $type. " +
                    "Should be String, Boolean, Double, or Long."
        )
        setChannelValue()
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Matching uses exact Class objects: Boolean::class.java, Double::class.java and
        // Long::class.java are the primitive classes, so passing java.lang.Boolean, for example,
        // is rejected.
        return when (type) {
            String::class.java -> _remoteConfig.getString(key) as T
            Boolean::class.java -> _remoteConfig.getBoolean(key) as T
            Double::class.java -> _remoteConfig.getDouble(key) as T
            Long::class.java -> _remoteConfig.getLong(key) as T
            else -> throw Error(
                "Cannot not make value listener if type $type. " +
                        "Should be String, Boolean, Double, or Long."
            )
        }
    }

    override fun listen(): ReceiveChannel<T> = _channel.openSubscription()

    override fun updated() {
        setChannelValue()
    }

    private fun valueIsValid(): Boolean =
        type == String::class.java ||
                type == Boolean::class.java ||
                type == Double::class.java ||
                type == Long::class.java

    private fun setChannelValue() {
        val value = get()
        // Offering to a conflated channel never suspends; a value not yet read is replaced by the
        // newer one.
        _channel.offer(value)
    }
}
