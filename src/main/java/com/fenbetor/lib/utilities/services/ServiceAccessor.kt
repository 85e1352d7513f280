/*
 * Binds an Android service for the lifetime of a LifecycleOwner and hands the binder to suspending
 * callers. The init block registers this observer, so bindService runs on ON_CREATE and
 * unbindService on ON_DESTROY. The connection callbacks push the binder, or null on disconnect,
 * into a shared conflated channel, and getService waits on its own subscription for a non-null
 * value.
 */
package com.fenbetor.lib.utilities.services

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.ComponentName
import android.content.Context
import android.content.Context.BIND_AUTO_CREATE
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map

class ServiceAccessor<S>(owner: LifecycleOwner, private val context: Context, private val type: Class<*>) : LifecycleObserver {

    /**
     * Seeded with null, so a new subscriber sees only the latest value, and null means not
     * connected.
     */
    private val _channel = ConflatedBroadcastChannel<S?>(null)

    private val _connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            _channel.offer(null)
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A null binder is never sent, so waiting callers keep waiting.
            service?.let {
                @Suppress("UNCHECKED_CAST")
                _channel.offer(it as S)
            }
        }
    }

    init {
        owner.lifecycle.addObserver(this)
    }

    suspend fun getService(): S {
        val channel = _channel.openSubscription()
                .filter { it != null }
                .map { it!! }

        // Returns at once if a binder is already held; otherwise suspends until the next
        // connection.
        val result = channel.receive()
        channel.cancel()
        return result
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun bindService() {
        val intent = Intent(context, type)
        context.bindService(intent, _connection, BIND_AUTO_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unbindService() {
        context.unbindService(_connection)
    }
}
