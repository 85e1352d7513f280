package com.fenbetor.moshi.extensions

import android.os.Bundle
import com.fenbetor.di.ComponentInjectMap

/**
 * Stores the object in the Bundle as a JSON string so it can be read back with [getObject].
 */
private inline fun <reified T : Any?> Bundle.putObject(key: String, value: T?) {
    val moshi =
        ComponentInjectMap.applicationComponent.moshi
    putString(key, moshi.adapter(T::class.java).toJson(value))
}

/**
 * Reads back a value stored by putObject under the same key. The adapter comes from T's runtime
 * class, so generic type arguments are not seen.
 */
private inline fun <reified T : Any?> Bundle.getObject(key : String) : T {
    val moshi =
        ComponentInjectMap.applicationComponent.moshi
    val adapter = moshi.adapter(T::class.java)
    return adapter.fromJson(getString(key)?: "")!!
}
