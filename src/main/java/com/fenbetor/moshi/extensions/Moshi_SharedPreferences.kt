/*
 * Stores objects in SharedPreferences as JSON strings and reads them back. The reified overloads
 * get an adapter for the type from the application component's Moshi. They then pass it to the
 * overloads that take an explicit JsonAdapter, so both paths read and write the same string
 * format.
 */
package com.fenbetor.moshi.extensions

import android.content.SharedPreferences
import com.fenbetor.di.ApplicationComponentInjected
import com.squareup.moshi.JsonAdapter

private inline fun <reified T> SharedPreferences.getObject(key: String): T? {
    val moshi =
        ApplicationComponentInjected.applicationComponent.moshi
    val adapter : JsonAdapter<T> = moshi.adapter(T::class.java)
    return getObject(key, adapter)
}

fun <T> SharedPreferences.getObject(key: String, adapter : JsonAdapter<T>): T? {
    // A missing key returns null, and the adapter is used only when a string is stored.
    getString(key, null)?.let {
        return adapter.fromJson(it)
    }
    return null
}

private inline fun <reified T : Any> SharedPreferences.Editor.putObject(key: String, value: T) : SharedPreferences.Editor {
    val moshi =
        ApplicationComponentInjected.applicationComponent.moshi
    val adapter = moshi.adapter(T::class.java)
    putObject(key, value, adapter)
    return this
}

fun <T : Any> SharedPreferences.Editor.putObject(key: String, value: T, adapter : JsonAdapter<T>) {
    putString(key, adapter.toJson(value))
}
