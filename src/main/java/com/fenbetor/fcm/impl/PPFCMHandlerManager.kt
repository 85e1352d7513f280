/*
 * Routes push messages and actions from the provider to the injected handlers. Construction starts
 * two coroutines on the IO dispatcher under one shared job, each draining one provider channel.
 * For every item received, the matching handlers are picked from the injected set and called in
 * turn. A message handler matches unless it needs a notification the message lacks; if it declares
 * data types, at least one data entry must carry one of them. Action handlers face only the
 * data-type test.
 */
package com.fenbetor.fcm.impl

import com.fenbetor.fcm.FCMHandlerManager
import com.fenbetor.fcm.FCMProvider
import com.fenbetor.fcm.handlers.FCMActionHandler
import com.fenbetor.fcm.handlers.FCMMessageHandler
import com.fenbetor.fcm.models.FCMAction
import com.fenbetor.fcm.models.FCMMessage
import com.fenbetor.fenbetor.extensions.log

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * @suppress
 */
class PPFCMHandlerManager @Inject constructor(
        private val provider: FCMProvider,
        private val messageHandlers: Set<@JvmSuppressWildcards FCMMessageHandler>,
        private val actionHandlers: Set<@JvmSuppressWildcards FCMActionHandler>
) : FCMHandlerManager, CoroutineScope {

    /**
     * Parent of both listener coroutines, so cancelling it stops both loops.
     */
    private val _job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    /**
     * Listening begins during injection, before the caller holds the instance.
     */
    init {
        log.d("Initialized")
        setupListeners()
    }

    private fun setupListeners() {
        setupMessageListener()
        setupActionListener()
    }

    /**
     * Items are handled one at a time, so a slow handler delays later messages; a handler
     * exception ends this loop and, through the plain parent Job, cancels the action listener too.
     */
    private fun setupMessageListener() = launch {
        provider.listenForMessages().consumeEach { message ->
            getValidHandlers(message)
                    .forEach { handler -> handler.onMessage(message) }
        }
    }

    private fun setupActionListener() = launch {
        provider.listenForAction().consumeEach { action ->
            getValidHandlers(action)
                    .forEach { handler -> handler.onAction(action) }
        }
    }

    private fun getValidHandlers(message: FCMMessage): List<FCMMessageHandler> {
        val handlers: MutableList<FCMMessageHandler> = mutableListOf()

        messageHandlers.forEach { handler ->
            val dataTypes = handler.dataTypes
            // Order matters: the notification check rejects first. With dataTypes {A}, data types
            // [B, A] match, but empty data gives no types and never matches.
            val valid = when {
                handler.requiresNotification
                        && message.notification == null -> false
                dataTypes != null -> {
                    val types = message.data.map { data -> data.type }
                    types.any { dataTypes.contains(it) }
                }
                else -> true
            }

            if (valid) handlers.add(handler)
        }

        return handlers
    }

    /**
     * Unlike messages, actions have no notification check.
     */
    private fun getValidHandlers(action: FCMAction): List<FCMActionHandler> {
        val handlers: MutableList<FCMActionHandler> = mutableListOf()

        actionHandlers.forEach { handler ->
            val dataTypes = handler.dataTypes
            val valid = when {
                dataTypes != null -> {
                    val types = action.data.map { data -> data.type }
                    types.any { dataTypes.contains(it) }
                }
                else -> true
            }

            if (valid) handlers.add(handler)
        }

        return handlers
    }
}
