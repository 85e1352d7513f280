/*
 * Gives one typed value as a channel and as a direct read, plus an updated() hook.
 */
package com.fenbetor.firebase

import kotlinx.coroutines.channels.ReceiveChannel

interface FirebaseRemoteConfigListener<T> {
    fun listen(): ReceiveChannel<T>
    fun get(): T
    fun updated()
}
