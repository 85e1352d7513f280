package com.fenbetor.lib.utilities.services

import android.arch.lifecycle.LifecycleOwner
import android.content.ComponentName
import android.content.Context
import android.content.Context.BIND_AUTO_CREATE
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ServiceBindingHelper<S>(private val type: Class<*>) : CoroutineScope {

    private val _job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + _job

    /**
     * Bind to a service given a [type of reference] in order to run a [block] on the service.  Once the block
     * has finished, the service will be unbound
     */
    fun bindAndRun(context: Context, onNoBinder: () -> Unit = {}, block: suspend S.() -> Unit) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                if (service == null) onNoBinder()
                service?.let {
                    // Captured here because inside launch, this would be the coroutine, not the
                    // connection.
                    val self = this
                    // run the block
                    GlobalScope.launch {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            block(it as S)
                        } finally {
                            // once finished, unbind the service
                            context.unbindService(self)
                        }
                    }
                }
            }

            // A disconnect is ignored; a running block keeps its reference to the service.
            override fun onServiceDisconnected(name: ComponentName?) {}
        }

        context.bindService(Intent(context, type), connection, BIND_AUTO_CREATE)
    }

    suspend fun bindAndRunWaiting(context: Context, block: suspend S.() -> Unit) {
        // Resumes only after block returns, so the caller waits for bind plus block. If block
        // throws, or the binder is null, the error is passed to the caller.
        suspendCoroutine<Unit>{
            bindAndRun(context, { it.resumeWithException(IllegalStateException("No binder from ${type.name}")) }) {
                try {
                    block()
                } catch (e: Throwable) {
                    it.resumeWithException(e)
                    return@bindAndRun
                }
                it.resume(Unit)
            }
        }
    }

    /**
     * Only creates the accessor; binding waits for the owner's ON_CREATE.
     */
    fun safeBind(context: Context, owner: LifecycleOwner) : ServiceAccessor<S> {
        return ServiceAccessor(owner, context, type)
    }
}
