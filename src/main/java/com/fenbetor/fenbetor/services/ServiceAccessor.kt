/*
 * Binds an Android service for the life of a LifecycleOwner and hands its binder to coroutines.
 * The accessor registers itself as an observer on construction, so ON_CREATE binds and ON_DESTROY
 * unbinds. The connection callbacks publish the binder, or null on disconnect, into a conflated
 * broadcast channel, and getService suspends until a non-null value is there.
 */
package com.fenbetor.fenbetor.services

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.fenbetor.fenbetor.system.PPBuild

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map

class ServiceAccessor<S>(owner: LifecycleOwner, private val context: Context, private val type: Class<*>)
    : LifecycleObserver {
    /**
     * Starts at null so callers of getService wait until the first connection.
     */
    private val _channel = ConflatedBroadcastChannel<S?>(null)
    private val _connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            _channel.offer(null)
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as? S
            if (binder != null) {
                _channel.offer(binder)
            } else {
                if (PPBuild.variant == PPBuild.Variants.dev) {
                    throw Error("Service IBinder must implement Service Interface")
                }
            }
        }
    }
    init {
        owner.lifecycle.addObserver(this)
    }

    /**
     * A new subscription sees the latest value at once; null values are skipped, and the
     * subscription is cancelled after the first binder is read.
     */
    suspend fun getService(): S {
        val channel = _channel
                .openSubscription()
                .filter { it != null }
                .map { it!! }
        val service = channel.receive()
        channel.cancel()
        return service
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun bindService() {
        val intent = Intent(context, type)
        context.bindService(intent, _connection, Context.BIND_AUTO_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unbindService() {
        context.unbindService(_connection)
    }
}
