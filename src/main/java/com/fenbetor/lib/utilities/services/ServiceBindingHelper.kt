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
    fun bindAndRun(context: Context, block: suspend S.() -> Unit) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                service?.let {
                    // Captured here because inside launch, this would be the coroutine, not the
                    // connection.
                    val self = this
                    // run the block
                    GlobalScope.launch {
                        @Suppress("UNCHECKED_CAST")
                        block(it as S)
                        // once finished, unbind the service
                        context.unbindService(self)
                    }
                }
            }

            // A disconnect is ignored; a running block keeps its reference to the service.
            override fun onServiceDisconnected(name: ComponentName?) {}
        }

        context.bindService(Intent(context, type), connection, BIND_AUTO_CREATE)
    }

    suspend fun bindAndRunWaiting(context: Context, block: suspend S.() -> Unit) {
        // Resumes only after block returns, so the caller waits for bind plus block. If the binder
        // is null or block throws, it never resumes.
        suspendCoroutine<Unit>{
            bindAndRun(context) {
                block()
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
