/*
 * Binds the Android service of class type, casts its binder to S and runs a suspend block against
 * it on the IO dispatcher, unbinding when the block ends. bindAndRunWaiting wraps bindAndRun so
 * the caller suspends until the block is done, while the safeBind overloads hand the work to a
 * ServiceAccessor.
 */
package com.fenbetor.fenbetor.services

import android.arch.lifecycle.LifecycleOwner
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.fenbetor.owners.LifecycleOwnerApplication
import com.fenbetor.owners.LifecycleOwnerService
import com.fenbetor.fenbetor.system.PPBuild
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ServiceBindingHelper<S>(private val type: Class<*>): CoroutineScope {
    private val _job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + _job

    fun bindAndRun(context: Context, block: suspend (S) -> Unit) {
        context.bindService(Intent(context, type), object: ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) = Unit

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val binder = (service as? S)
                if (binder != null) {
                    // Keeps a reference to the ServiceConnection, because inside the launch lambda
                    // this would mean the coroutine scope, and unbindService needs the connection.
                    val connection = this
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            block(binder)
                        } finally {
                            // Unbinding in finally runs even when block throws or is cancelled.
                            context.unbindService(connection)
                        }
                    }
                } else if (PPBuild.variant == PPBuild.Variants.dev) {
                    // Only dev builds throw; other variants skip block without any signal.
                    throw Error("Service IBinder must implement Service Interface")
                }
            }

        }, Context.BIND_AUTO_CREATE)
    }

    // Suspends until the block has run against the bound service.
    suspend fun bindAndRunWaiting(context: Context, block: suspend (S) -> Unit): Unit = suspendCoroutine { continuation ->
        bindAndRun(context) {
            // runCatching keeps block's exception, so resumeWith rethrows it in the waiting caller
            // rather than in the IO coroutine.
            val result = runCatching { block(it) }
            continuation.resumeWith(result)
        }
    }

    /**
     * The owner acts as both the context and the lifecycle owner.
     */
    fun safeBind(owner: LifecycleOwnerApplication): ServiceAccessor<S> = safeBind(owner, owner)

    fun safeBind(owner: LifecycleOwnerService): ServiceAccessor<S> = safeBind(owner, owner)

    fun safeBind(context: Context, owner: LifecycleOwner): ServiceAccessor<S> = ServiceAccessor(owner, context, type)
}
