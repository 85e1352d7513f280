/*
 * Stores serializable objects as JSON strings through the string getters and putters. Values are
 * written with non-strict Json and parsed back on read. An absent key gives null, and listening
 * maps each emitted string the same way.
 */
@file:JvmName("SettingsKt")

package com.fenbetor.lib.system.settings

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

fun <T> Settings.getObject(key: String, serializer: KSerializer<T>) : T?
        = getString(key)?.let { Json.nonstrict.parse(serializer, it) }

fun <T> Settings.listenObject(key: String, serializer: KSerializer<T>) : ReceiveChannel<T?>
        = listenString(key).map { it?.let { Json.nonstrict.parse(serializer, it) } }

fun <T> Settings.Editor.putObject(key: String, value: T, serializer: KSerializer<T>) {
    putString(key, Json.nonstrict.stringify(serializer, value))
}
