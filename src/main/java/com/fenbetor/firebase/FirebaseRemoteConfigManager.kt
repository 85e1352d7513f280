/*
 * Hands out typed remote-config listeners by key, with dedicated methods for string, boolean, long
 * and double values; object values need a Moshi JsonAdapter, which the reified extension builds
 * from the application component's Moshi.
 */
package com.fenbetor.firebase

import com.google.gson.reflect.TypeToken
import com.fenbetor.di.ComponentInjectMap
import com.squareup.moshi.JsonAdapter

interface FirebaseRemoteConfigManager {

    fun getStringListener(key: String): FirebaseRemoteConfigListener<String>
    fun getBooleanListener(key: String): FirebaseRemoteConfigListener<Boolean>
    fun getLongListener(key: String): FirebaseRemoteConfigListener<Long>
    fun getDoubleListener(key: String): FirebaseRemoteConfigListener<Double>
    fun <E> getObjectListener(key: String, adapter: JsonAdapter<E>): FirebaseRemoteConfigListener<E>

}

/**
 * The anonymous Gson TypeToken subclass keeps E's full generic type, such as List<String>, which a
 * plain class literal would lose.
 */
inline fun <reified E> FirebaseRemoteConfigManager.getObjectListener(key: String): FirebaseRemoteConfigListener<E> = this.getObjectListener(key, ComponentInjectMap.applicationComponent.moshi.adapter(object : TypeToken<E>() {}.type))
