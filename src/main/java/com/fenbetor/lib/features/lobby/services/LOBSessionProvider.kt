package com.fenbetor.lib.features.lobby.services

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Provides whether a session is currently in progress
 */
interface LOBSessionProvider {
    /**
     * Emits whether a session is in progress; each call returns its own channel to receive from.
     */
    fun listenSessionInProgress(): ReceiveChannel<Boolean>
}
