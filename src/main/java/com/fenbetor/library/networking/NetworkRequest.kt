/*
 * Wraps one Retrofit call so it can be sent, cancelled, or suspended by swapping in a fresh clone.
 * The owner must set callback and cancelCallback before enqueue() or cancel() is called.
 */
package com.fenbetor.library.networking

import android.util.Log

import retrofit2.Call
import retrofit2.Callback

class NetworkRequest<T>(call: Call<T>) {
    interface Manager {
        fun add(request: NetworkRequest<*>)
        fun remove(request: NetworkRequest<*>)
    }

    private var mCall = call
    private var mManager: Manager? = null
    internal lateinit var callback: Callback<T>
    internal lateinit var cancelCallback: () -> Unit

    fun cancel() {
        mCall.cancel()
        this.cancelCallback()
    }

    fun manage(manager: Manager) {
        mManager = manager
        manager.add(this)
    }

    internal fun suspend() {
        mCall.cancel()
        // An executed call cannot be enqueued again, so the clone is what a later enqueue() sends.
        mCall = mCall.clone()
    }

    internal fun enqueue() {
        Log.d("Network Request","Sending Request: ${mCall.request().url().toString()}")
        mCall.enqueue(callback)
    }

    internal fun finished(): Boolean {
        return mCall.isExecuted
    }

    internal fun notifyFinished() {
        mManager?.remove(this)
    }
}
