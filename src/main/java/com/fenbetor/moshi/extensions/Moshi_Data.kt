/*
 * Reads and writes objects in WorkManager Data as JSON strings, using the Moshi instance from the
 * application component on every call.
 */
package com.fenbetor.moshi.extensions

import androidx.work.Data
import com.fenbetor.di.ComponentInjectMap

fun <T> Data.getObject(key: String, type: Class<T>): T? {
    // A missing key returns null without touching Moshi.
    getString(key)?.let {
        val moshi =
            ComponentInjectMap.applicationComponent.moshi
        val adapter = moshi.adapter(type)
        return adapter.fromJson(it)
    }
    return null
}

private inline fun <reified T> Data.Builder.putObject(key: String, obj: T) : Data.Builder {
    val moshi =
        ComponentInjectMap.applicationComponent.moshi
    putString(key, moshi.adapter(T::class.java).toJson(obj))
    return this
}
